/*
 * Tests the profile screen against the in-process story server: the own profile's header, images,
 * article rows and paging to the end; a non-friend's profile with its friend request button; and a
 * profile that answers 404. Tests set up server data with direct calls, build the screen and wait
 * with waitUntil for answers from request threads. Paging is driven by scrollToEnd, which selects
 * the last row and then reports an idle scroll state to the screen by hand.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.Feed;
import com.kakao.story.stub.StoryServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A null drawable counts as not loaded, as does any drawable built from a resource.
	 */
	private static boolean loaded(ImageView view) {
		// The placeholder comes from a resource; the image the loader sets does not.
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
	}

	/** Scrolls the list to its last row (the footer) and lets it come to rest. */
	private static void scrollToEnd(ProfileActivity activity) {
		// Selecting the last row puts the footer in view, and 100 ms of looper time lets the list
		// lay out.
		activity.profileList.setSelection(activity.profileList.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The screen's scroll listener is called by hand with the idle state, which is what asks
		// for the next page in these tests.
		activity.onScrollStateChanged(activity.profileList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void ownProfileShowsHeaderImagesAndRowsAndLoadsOlderArticlesToTheEnd() throws Exception {
		int me = Integer.parseInt(SignedIn.account("profile-own", "secret1", "Mina Kim"));
		StoryServer server = StoryServer.start();
		String face = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.RED));
		String background = ProfileTestSupport.upload(ProfileTestSupport.bitmapFile(folder.getRoot(), Color.BLUE));
		server.call(me, "PUT", "settings/profile", "field", "profile_image_path", "field_value", face);
		server.call(me, "PUT", "settings/profile", "field", "bg_image_path", "field_value", background);
		server.call(me, "PUT", "settings/profile", "field", "birth", "field_value", "19900215");
		// 25 public articles make two pages: 20 first, then 5.
		for (int i = 1; i <= 25; i++) {
			server.call(me, "POST", "activities", "content", "story " + i, "permission", "A");
		}

		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil("the profile", () -> "Mina Kim".equals(activity.userNameText.getText().toString()));

		assertTrue(activity.birthdayText.getText().toString().contains("02.15"));
		assertEquals("25", activity.storyCountText.getText().toString());
		assertEquals(5, activity.contentAdapter.getCount()); // the first 20 articles, 4 a row
		// Articles arrive newest first, so row 0 starts with "story 25".
		assertEquals("story 25", ((Feed) activity.contentAdapter.getRow(0).get(0)).getContent());
		waitUntil("the profile and background images", () -> loaded(activity.smallImage) && loaded(activity.largeImage));

		scrollToEnd(activity);
		// All 25 articles at 4 a row give 7 rows, the last one holding a single article.
		waitUntil("the older articles", () -> activity.contentAdapter.getCount() == 7);
		// Rows 0 to 5 hold 24 articles, so row 6 starts with the oldest one, "story 1".
		assertEquals("story 1", ((Feed) activity.contentAdapter.getRow(6).get(0)).getContent());

		// One more page is asked for at the end; it is empty, so the list shows its end.
		scrollToEnd(activity);
		// The empty page sets endReached, the end mark is shown and the row count stays at 7.
		waitUntil("the end of the list", () -> activity.endReached);
		View endMark = activity.profileList.findViewById(R.id.ID_IV_NOT_ADD_MORE);
		assertEquals(View.VISIBLE, endMark.getVisibility());
		assertEquals(7, activity.contentAdapter.getCount());
	}

	@Test
	public void friendsProfileOffersTheFriendRequestUntilItIsSent() {
		SignedIn.account("profile-viewer", "secret1", "Joon Park");
		StoryServer server = StoryServer.start();
		int other = server.createAccount("profile-other", "secret1", "Hana Lee");
		server.call(other, "POST", "activities", "content", "hello all", "permission", "A");

		// The intent names the other account by its story id type.
		Intent intent = IntentFactory.getProfileIntentWithIdType(RuntimeEnvironment.getApplication(), other,
				AccountType.StoryId.getCode());
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		waitUntil("the friend's profile", () -> "Hana Lee".equals(activity.userNameText.getText().toString()));

		// The request button shows because the viewer and this account are not friends.
		assertEquals(View.VISIBLE, activity.requestFriendButton.getVisibility());
		// One article fills one row.
		assertEquals(1, activity.contentAdapter.getCount());

		activity.requestFriendButton.performClick();
		// The screen reloads after the request, and a relationship of "R" hides the button.
		waitUntil("the reload after the request", () -> "R".equals(activity.relationship));
		assertEquals(View.GONE, activity.requestFriendButton.getVisibility());
		// The request is checked from the receiving side, by the viewer's name in its received
		// list.
		assertTrue(server.call(other, "GET", "friendship/received").contains("Joon Park"));
	}

	@Test
	public void withdrawnMembersProfileAlertsAndClosesTheScreen() {
		SignedIn.account("profile-seeker", "secret1", "Sora Choi");
		// A member who has left is no longer on the server: its profile answers 404.
		int gone = StoryServer.start().createAccount("profile-gone", "secret1", "Gone Member") + 1000;

		Intent intent = IntentFactory.getProfileIntentWithIdType(RuntimeEnvironment.getApplication(), gone,
				AccountType.StoryId.getCode());
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		// The wait needs the latest dialog to be an alert and showing, since another dialog could
		// be recorded first.
		waitUntil("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, after which the screen is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
