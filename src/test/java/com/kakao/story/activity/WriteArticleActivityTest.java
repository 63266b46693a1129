/*
 * Tests the article writer screen against a StoryServer stub. Blank text is refused with an alert.
 * A post carries the permission chosen on a checkbox, and the newest post heads both the server's
 * feed and the feeds screen. An unreadable image leaves the thumbnail hidden. The package-visible
 * helpers wrap the steps: feed reads the feed, click drains earlier started intents so that the
 * one it returns comes from this click, and post types text and presses post through click.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.MainTabActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class WriteArticleActivityTest {
	/**
	 * JUnit makes a new test instance for every test method, so each test gets its own started
	 * server.
	 */
	private final StoryServer server = StoryServer.start();

	/**
	 * Returns the account's feed as the server answers GET feeds; the test below shows it is
	 * newest first.
	 */
	static JSONArray feed(StoryServer server, int me) throws Exception {
		return new JSONArray(server.call(me, "GET", "feeds"));
	}

	/** Clicks the view, then waits for the screen that the click leads to (launches before it are dropped). */
	static Intent click(Activity activity, int viewId) throws Exception {
		// The empty body drains every intent the shadow has already recorded, so the intent
		// returned below can only come from this click.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		activity.findViewById(viewId).performClick();
		// peek leaves the started intent in place so that getNextStartedActivity can take it on
		// the next line.
		settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Types the text and presses post a wall-clock second after any earlier press (the screen's guard reads
	 * System.currentTimeMillis, which idling the looper does not move); returns the screen it opens. */
	static Intent post(WriteArticleActivity writer, String text) throws Exception {
		((EditText) writer.findViewById(R.id.ID_ET_CONTENT)).setText(text);
		Thread.sleep(1000);
		return click(writer, R.id.ID_BT_NEXT_ACTION);
	}

	@Test
	public void postsATextArticleWithTheChosenPermissionAndItTopsTheFeed() throws Exception {
		int me = Integer.parseInt(SignedIn.account("writer1@example.com", "secret1", "Writer"));
		WriteArticleActivity writer = Robolectric.buildActivity(WriteArticleActivity.class).setup().get();
		CheckBox permission = writer.findViewById(R.id.ID_CB_PERMISSION);

		((EditText) writer.findViewById(R.id.ID_ET_CONTENT)).setText("   ");
		// Text of only spaces counts as empty: pressing post shows this alert instead of starting
		// a screen.
		writer.findViewById(R.id.ID_BT_NEXT_ACTION).performClick();
		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(empty);
		assertEquals(writer.getString(R.string.error_message_for_not_exist_message), shadowOf(empty).getMessage().toString());
		empty.dismiss();

		// Checked means public and posts with permission A; unchecked means friends and F, as the
		// feed asserts below.
		permission.setChecked(true);
		assertEquals(writer.getString(R.string.permission_public), permission.getText().toString());
		Intent main = post(writer, "open to all");
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		// The writer goes to MainTabActivity on tab 0; the -1 default would show if the extra were
		// missing.
		assertEquals(0, main.getIntExtra("KEY_CURRENT_INDEX", -1));

		permission.setChecked(false);
		assertEquals(writer.getString(R.string.permission_friends), permission.getText().toString());
		post(writer, "for friends");

		JSONArray articles = feed(server, me);
		// Two posts, newest first: the friends-only post written last is at index 0.
		assertEquals(2, articles.length());
		assertEquals("for friends", articles.getJSONObject(0).getString("content"));
		assertEquals("F", articles.getJSONObject(0).getString("permission"));
		assertEquals("A", articles.getJSONObject(1).getString("permission"));

		// The held feeds are cleared so the feeds screen starts with none and shows only what it
		// loads.
		DataHolder.getInstance().setFeeds(null);
		FeedsActivity feeds = Robolectric.buildActivity(FeedsActivity.class).setup().get();
		// Waits until the list holds more than its headers, footers and one more item, so that at
		// least both articles are in it.
		settle(() -> feeds.listView.getCount() > feeds.listView.getHeaderViewsCount() + feeds.listView.getFooterViewsCount() + 1);
		// The first row after the header views is the top article.
		View top = feeds.listView.getChildAt(feeds.listView.getHeaderViewsCount());
		assertEquals("for friends", ((TextView) top.findViewById(R.id.ID_TV_CONTENTS)).getText().toString());
	}

	@Test
	public void anImageThatCannotBeReadLeavesTheThumbnailOut() {
		SignedIn.account("writer2@example.com", "secret1", "Writer");
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		WriteArticleActivity writer = Robolectric.buildActivity(WriteArticleActivity.class,
				IntentFactory.getWriteArticleImageIntent(RuntimeEnvironment.getApplication(), "/no/such/photo.jpg")).setup().get();
		// The thumbnail view is GONE rather than showing an empty image.
		assertEquals(View.GONE, writer.findViewById(R.id.ID_IV_THUMBNAIL).getVisibility());
	}
}
