/*
 * Tests the main tab screen under Robolectric: the four tabs' labels and target screens, the
 * friend request badge and update prompt fed by the server, and deep links that fail to resolve.
 * The settle helper gives asynchronous work both looper time and real time, because the server's
 * answers come from other threads. Each test signs in its own account; the badge test also
 * prepares friend requests and a newer release on the server before the screen is built.
 */
package com.kakao.story.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	/**
	 * Runs up to 400 rounds of 20 ms looper time plus 20 ms real sleep, about 8 s at most; it
	 * returns quietly on timeout, so callers assert afterwards.
	 */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	@Test
	public void showsTheFourTabsAndSwitchesBetweenThem() {
		SignedIn.account("tabs@example.com", "secret1", "Tabs");
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		// The three arrays line up by index: at i = 2 they give the "profile" tag, its label and
		// ProfileActivity.
		String[] tags = {"setting", "friends", "profile", "news"};
		int[] labels = {R.string.tab_setting, R.string.tab_friends, R.string.tab_profile, R.string.tab_feeds};
		Class<?>[] screens = {SettingActivity.class, FriendsActivity.class, ProfileActivity.class, FeedsActivity.class};
		// The first tab is selected when the screen opens.
		assertEquals(0, main.getTabHost().getCurrentTab());
		for (int i = 0; i < tags.length; i++) {
			// The tab indicator view comes from the shadow of the tab spec; clicking it is how a
			// user switches tabs.
			View tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag(tags[i]))).getIndicatorAsView();
			assertEquals(main.getString(labels[i]), ((TextView) tab.findViewById(R.id.ID_TV_TAB_TEXT)).getText().toString());
			tab.performClick();
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
			TabHost.TabSpec shown = tabs.getCurrentTabSpec();
			// The shown tab's content is an intent, and its component names the screen that tab
			// hosts.
			assertEquals(screens[i].getName(), ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shown)).getContentAsIntent().getComponent().getClassName());
		}
	}

	@Test
	public void serverCountsShowAsTabBadgesAndANewerReleaseAsksForTheUpdate() throws Exception {
		StoryServer server = StoryServer.start();
		int me = Integer.parseInt(SignedIn.account("badges@example.com", "secret1", "Badges"));
		// Two accounts each send a friend request to the signed-in account, so the friends badge
		// should read "2".
		for (String asker : new String[] {"asker1@example.com", "asker2@example.com"}) {
			int from = server.createAccount(asker, "secret1", "Asker");
			server.call(from, "POST", "friendship/send_request", "friend_id", String.valueOf(me));
		}
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		settle(() -> main.friendsBadge.getVisibility() == View.VISIBLE);
		assertEquals("2", main.friendsBadge.getText().toString());
		// No newer release is published yet, so the setting badge stays hidden.
		assertEquals(View.GONE, main.settingBadge.getVisibility());

		// The release is published only now, so the update prompt comes from the second screen
		// built after it.
		server.release("9.0");
		MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertEquals("Version 9.0 is out.", shadowOf(prompt).getMessage().toString());
		// The negative button opens the store page rather than dismissing the prompt.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the click posted before the started intent is read.
		shadowOf(getMainLooper()).idle();
		Intent store = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.kakao.story", store.getDataString());
	}

	@Test
	public void aBrokenLinkOpensNothingAndIsDroppedAfterOneStart() {
		SignedIn.account("links@example.com", "secret1", "Links");
		// Each link goes through the splash screen into the main tabs; the first three must show
		// the link error toast, and the image posting link shows no toast.
		String[] links = {"kakaostory:", "kakaostory://requiredArticle?articleid=a1&userid=me",
				"kakaostory://profile?id=me&idtype=1", "kakaostory://imagePosting"};
		for (String link : links) {
			// Resetting first makes the toast check see only the current link's toast.
			ShadowToast.reset();
			Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
			MainTabActivity main = Screens.open(MainTabActivity.class);
			// No screen is started for any link, and the query parameters are cleared after this
			// one start.
			assertNull(link, shadowOf(main).getNextStartedActivity());
			assertNull(link, DataHolder.getInstance().getQueryParams());
			// The expected toast is null for the image posting link and the link error message for
			// the others.
			assertEquals(link, link.endsWith("imagePosting") ? null : main.getString(R.string.error_message_for_fail_to_link_data),
					ShadowToast.getTextOfLatestToast());
		}
	}
}
