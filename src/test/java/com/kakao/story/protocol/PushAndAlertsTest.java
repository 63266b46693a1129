/*
 * Exercises push handling and the alert screens with Robolectric. Each test signs in on a device
 * that has a Google account, then drives the push flow itself. Broadcasts go out through the
 * application, and deliver() runs the push receiver service by hand for every intent aimed at it.
 * Notifications are then read from the shadow NotificationManager and tapped by replaying their
 * saved intents. Setting changes made through the settings screen are undone after each test,
 * because the preferences outlive it.
 */
package com.kakao.story.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.activity.AlertCenterActivity;
import com.kakao.story.activity.AlertSettingActivity;
import com.kakao.story.activity.MainTabActivity;
import com.kakao.story.activity.ProfileActivity;
import com.kakao.story.activity.SingleArticleDetailActivity;
import com.kakao.story.activity.SplashActivity;
import com.kakao.story.c2dm.C2dmClient;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.compatibility.Compatibility;
import com.kakao.story.model.Preferences;
import com.kakao.story.receiver.C2DMReceiver;
import com.kakao.story.stub.StoryServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndAlertsTest {
	/**
	 * Static, so it keeps counting across the tests run in this JVM. Together with nanoTime it
	 * keeps every login id distinct.
	 */
	private static int accounts = 0;
	private Application app;
	private String userId;

	@Before
	public void signInOnADeviceWithAnAccount() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(AccountManager.get(app)).addAccount(new Account("owner@example.com", "com.google"));
		// Compatibility reads the device's accounts once a process: this test's process starts here.
		Field compatibility = Compatibility.class.getDeclaredField("instance");
		compatibility.setAccessible(true);
		compatibility.set(null, null);
		// The id comes back as a String; tests that need a number parse it.
		userId = SignedIn.account("push" + (++accounts) + "-" + System.nanoTime(), "secret", "Pusher");
	}

	@After
	public void restoreTheAlertSettings() {
		// The settings live in a process-wide singleton that outlasts this test's application.
		Preferences.getInstance().setPush(true);
		Preferences.getInstance().setEnableNotiSound(true);
	}

	/** Delivers the broadcasts sent so far, then runs the push receiver service for each intent it got. */
	private void deliver() {
		// Idling first lets the broadcast receivers run and record the services they start.
		// Robolectric only records started services, so this loop builds and starts each one aimed
		// at C2DMReceiver. getNextStartedService removes each intent it returns, so the loop ends
		// once the queue is empty.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (C2DMReceiver.class.getName().equals(started.getComponent().getClassName())) {
				// flags 0 and startId 1 for each delivery.
				Robolectric.buildService(C2DMReceiver.class, started).create().startCommand(0, 1);
			}
		}
	}

	private void push(String... extras) {
		// The category is the app's package name, so the broadcast reaches only this app's
		// receivers.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		// Extras come as name/value pairs. An odd count makes extras[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(message);
		deliver();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Returns the first notification whose text matches exactly, and fails the test when none
	 * does.
	 */
	private Notification notification(String text) {
		for (Notification notification : notifications()) {
			if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT))) {
				return notification;
			}
		}
		throw new AssertionError("no notification " + text);
	}

	/** Taps the notification: the link opens the splash screen, which hands it to the main screen. */
	private MainTabActivity tap(Notification notification) {
		// getSavedIntent is the intent inside the notification's PendingIntent. The assertion
		// checks that it resolves to SplashActivity before the splash screen is run with it.
		Intent link = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		Robolectric.buildActivity(SplashActivity.class, link).setup();
		// A fresh MainTabActivity is returned. Callers read the activity it starts or its current
		// tab.
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	@Test
	public void registrationAtStartIsStoredAndSentInTheDeviceHeader() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Delivers the registration intent sent while the splash screen started up, so the id is
		// stored before it is read.
		deliver();

		String registrationId = C2dmClient.getRegistrationId(app);
		assertFalse(registrationId.isEmpty());
		// The header is expected as "Android:" plus the device UUID, then ";c2dm;" and the
		// registration id.
		assertEquals("Android:" + com.kakao.story.preference.DeviceInfo.getInstance().getDeviceUuid() + ";c2dm;" + registrationId,
				ProtocolController.buildHeaders().get("X-kakao-DeviceInfo"));
	}

	@Test
	public void eachMessageTypeShowsANotificationAsTheSettingsSayAndOpensWhatItNames() {
		// Registration is delivered before any message is pushed.
		PushNotifier.getInstance().registerC2dm();
		deliver();
		for (String type : new String[] {"comment", "like", "activity_required"}) {
			// All three article messages carry the same activityId.
			push("msg", "Kim: " + type, "msgType", type, "activityId", "1234567890_" + userId, "actorId", userId);
		}
		push("msg", "Lee accepted", "msgType", "friend_accept", "friendProfileId", userId, "friendName", "Lee");
		push("msg", "Park asks to be friends", "msgType", "friend_request");
		// Three article messages share the article's notification.
		assertEquals(3, notifications().size());

		// The shared notification shows the text of the last of the three messages.
		Notification article = notification("Kim: activity_required");
		assertEquals(app.getString(R.string.app_name), article.extras.getString(Notification.EXTRA_TITLE));
		// With sound still on, the notification asks for the default sound and vibration.
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, article.defaults);
		assertEquals(0xffffff00, article.ledARGB);
		Intent opened = shadowOf(tap(article)).getNextStartedActivity();
		assertEquals(SingleArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1234567890_" + userId, opened.getStringExtra("KEY_ARTICLE_ID"));

		opened = shadowOf(tap(notification("Lee accepted"))).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Integer.parseInt(userId), opened.getIntExtra("KEY_ID", -1));
		// A friend request opens the main screen on the tab at index 2.
		assertEquals(2, tap(notification("Park asks to be friends")).getTabHost().getCurrentTab());

		AlertSettingActivity settings = Robolectric.buildActivity(AlertSettingActivity.class).setup().get();
		// Clicking the sound checkbox turns sound off, so the next notification has defaults 0.
		settings.findViewById(R.id.ID_CB_ALERT_SOUND).performClick();
		push("msg", "Choi accepted", "msgType", "friend_accept", "friendProfileId", userId, "friendName", "Choi");
		assertEquals(0, notification("Choi accepted").defaults);
		// Once global notify is off, Jung's message adds nothing: the count stays at 4, the three
		// from before plus Choi's.
		settings.findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY).performClick();
		push("msg", "Jung accepted", "msgType", "friend_accept", "friendProfileId", userId, "friendName", "Jung");
		assertEquals(4, notifications().size());
	}

	@Test
	public void aPushAboutAStoryTheServerMadeOpensThatStory() throws Exception {
		PushNotifier.getInstance().registerC2dm();
		deliver();
		StoryServer server = StoryServer.start();
		// The story is written by a separate account and names the user in required_friends[], so
		// its id is one the server really issued rather than a made-up one.
		int friend = server.createAccount("push-friend-" + System.nanoTime(), "pw", "Kim");
		String story = new JSONObject(server.call(friend, "POST", "activities", "content", "with you", "permission", "A",
				"required_friends[]", userId)).getString("id");
		push("msg", "Kim named you", "msgType", "activity_required", "activityId", story, "actorId", String.valueOf(friend));

		Intent opened = shadowOf(tap(notification("Kim named you"))).getNextStartedActivity();
		assertEquals(SingleArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(story, opened.getStringExtra("KEY_ARTICLE_ID"));
	}

	@Test
	public void aMessageWithoutTextOrTypeShowsNothing() {
		PushNotifier.getInstance().registerC2dm();
		deliver();
		// Each push leaves out one part: the text, then the type, then the article and actor ids.
		push("msgType", "comment", "activityId", "1234567890_1", "actorId", "1");
		push("msg", "Kim commented", "activityId", "1234567890_1", "actorId", "1");
		push("msg", "Kim commented", "msgType", "comment");
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void theAlertCenterListsStoredAlertsOpensEachAndDeleteAllEmptiesIt() {
		PushNotifier.getInstance().registerC2dm();
		deliver();
		// Clearing first makes sure only the three alerts pushed below are counted.
		AlertRepository.getInstance().clearAlerts();
		String[][] alerts = {{"article_detail", "Kim commented"}, {"profile", "Lee accepted"}, {"received_friends", "Park asks"}};
		for (int i = 0; i < alerts.length; i++) {
			// The key_ extras describe the stored alert. key_msg_type decides which screen opens,
			// in the order checked by screens below.
			push("msg", alerts[i][1], "msgType", "friend_request", "key_item_id", "item" + i, "key_msg_type", alerts[i][0],
					"key_article_id", "1234567890_" + userId, "key_profile_id", userId, "key_profile_name", "Kim",
					"key_message", alerts[i][1]);
		}

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The title on the main screen's tab host opens the alert center.
		main.getTabHost().findViewById(R.id.ID_TV_TITLE).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(AlertCenterActivity.class.getName(), open.getComponent().getClassName());
		AlertCenterActivity center = Robolectric.buildActivity(AlertCenterActivity.class, open).setup().get();
		ListView list = center.findViewById(R.id.ID_LV_ALERT_CENTER);
		// populateItems makes the ListView create its child views, so getChildAt returns rows.
		shadowOf(list).populateItems();
		assertEquals(3, list.getCount());
		// Lee's alert was pushed second, so it sits in the middle row whichever way the list is
		// ordered.
		assertEquals("Lee accepted", ((TextView) list.getChildAt(1).findViewById(R.id.ID_TV_MESSAGE)).getText().toString());

		String[] screens = {SingleArticleDetailActivity.class.getName(), ProfileActivity.class.getName(), MainTabActivity.class.getName()};
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i);
			assertEquals(screens[i], shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		}

		// A new alert center, built without the intent, is used to delete everything. Delete, then
		// the dialog's positive button, then an idle so that the finish and the deletion run.
		center = Robolectric.buildActivity(AlertCenterActivity.class).setup().get();
		center.findViewById(R.id.ID_BT_DELETE).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(center.isFinishing());
		assertTrue(AlertRepository.getInstance().loadAlerts().isEmpty());
	}

	@Test
	public void losingAndRegainingTheNetworkRefreshesTheAccountOnTheMainScreen() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Waits until the first account load has stored a value of 0, before the server adds a
		// friend.
		awaitFriendCount(0);
		// The friendship is made on the server only, so the stored count can reach 1 only if the
		// app asks for the account again.
		StoryServer.start().befriend(Integer.parseInt(userId), StoryServer.start().createAccount("friend-" + System.nanoTime(), "pw", "Friend"));

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
		// Keeps the current network so it can be restored after the loss.
		NetworkInfo mobile = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The change is told 5 s later; the main screen then asks for the account again.
		awaitFriendCount(1);
	}

	/**
	 * Polls every 100 ms for up to 15 s, idling the main looper each time. The preference reads -1
	 * while it is unset. On timeout, the last assertEquals reports the value actually stored.
	 */
	private void awaitFriendCount(int count) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Preferences.getInstance().getInt("notificationCount", -1) == count) {
				return;
			}
		}
		assertEquals(count, Preferences.getInstance().getInt("notificationCount", -1));
	}
}
