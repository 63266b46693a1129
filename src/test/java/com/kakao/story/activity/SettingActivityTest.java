/*
 * Robolectric tests for the settings screens. Each test signs an account in through SignedIn,
 * drives the screens' views, and then checks the intents started, the dialogs, Preferences and the
 * StoryServer. Answers and dialogs can arrive from request threads, so awaitDialog uses
 * MainTabActivityTest.settle to run the main looper until the expected message shows. confirm then
 * presses the positive button and drains the looper so the button's effects run before the next
 * assertion. Intents are read from the screen that started them, and each read takes one intent
 * off that screen's queue.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.MainTabActivityTest.settle;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.model.Preferences;
import com.kakao.story.protocol.ServerUrls;
import com.kakao.story.stub.StoryServer;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own
	 * StoryServer.start() call. The tests use it through call to check an account from the
	 * server's side.
	 */
	private final StoryServer server = StoryServer.start();

	private static <T extends Activity> T open(Class<T> screen) {
		// setup() runs the activity through creation, start and resume before returning it, so its
		// views and first requests already exist.
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static String started(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so repeated calls walk through
		// the screens started in order. It returns null when nothing was started, which the
		// settings loop expects for the row that opens no screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static AlertDialog awaitDialog(String message) throws InterruptedException {
		// String.valueOf turns a dialog with no message into "null" instead of throwing while
		// settle polls.
		settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Repeating the comparison reports the expected and actual messages if the dialog shown is
		// a different one.
		assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
		return dialog;
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// idle runs what the click handler posted, such as finishing the screen or starting the
		// next one.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The complete button must stay disabled while only the id is filled, and become enabled once
	 * the password is filled too. The assertions between the two setText calls check both states.
	 */
	private static WithrawAccountActivity withdraw(String loginId, String password) {
		WithrawAccountActivity screen = open(WithrawAccountActivity.class);
		View complete = screen.findViewById(R.id.ID_BT_COMPLETE);
		((EditText) screen.findViewById(R.id.ID_ET_ID_BOX)).setText(loginId);
		assertFalse(complete.isEnabled());
		((EditText) screen.findViewById(R.id.ID_ET_PW_BOX)).setText(password);
		assertTrue(complete.isEnabled());
		complete.performClick();
		return screen;
	}

	@Test
	public void theSettingsTabListsItsItemsAndOpensEachScreen() {
		SignedIn.account("settings@example.com", "secret1", "Settings");
		SettingActivity settings = open(SettingActivity.class);
		// titles and screens are parallel arrays indexed by list position. The null at position 5
		// means tapping the save-picture row starts no screen.
		int[] titles = {R.string.title_edit_my_profile, R.string.title_for_settings_notice, R.string.title_for_settings_help,
				R.string.title_for_settings_version, R.string.title_for_quick_alert_settings,
				R.string.title_for_config_save_picture, R.string.story_account};
		Class<?>[] screens = {MyProfileSettingActivity.class, NoticeActivity.class, HelpActivity.class,
				VersionInfoActivity.class, AlertSettingActivity.class, null, AccountSettingActivity.class};
		// The list must hold exactly the seven rows named above, no more.
		assertEquals(titles.length, settings.settingsList.getCount());
		for (int i = 0; i < titles.length; i++) {
			// setSelection scrolls row i into view, and idleFor lets the list lay out its children
			// before they are read.
			settings.settingsList.setSelection(i);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			// The ListView only holds views for visible rows, so the child index is relative to
			// the first visible one. For example, with position 2 first on screen, row 6 is child
			// 4.
			View row = settings.settingsList.getChildAt(i - settings.settingsList.getFirstVisiblePosition());
			assertEquals(settings.getString(titles[i]), ((TextView) row.findViewById(R.id.ID_TV_SETTING_TITLE)).getText().toString());
			row.performClick();
			// started consumes the intent, so a screen opened by one row is not mistaken for the
			// next row's.
			assertEquals(screens[i] == null ? null : screens[i].getName(), started(settings));
		}
	}

	@Test
	public void accountSettingsShowTheAccountAndLogoutReturnsToLogin() throws Exception {
		SignedIn.account("leaver@example.com", "secret1", "Leaver");
		// The main tabs must store the signed-in email in Preferences before the account screen is
		// opened. Its guide text is compared against that email.
		open(MainTabActivity.class);
		settle(() -> "leaver@example.com".equals(Preferences.getInstance().getEmail()));
		AccountSettingActivity account = open(AccountSettingActivity.class);
		TextView email = (TextView) account.findViewById(R.id.ID_TV_EMAIL_ADDRESS);
		assertEquals(account.getString(R.string.text_logout_guide, "leaver@example.com"), email.getText().toString());

		account.findViewById(R.id.ID_RL_LOGOUT).performClick();
		confirm(awaitDialog(account.getString(R.string.message_confirm_logout)));
		// Confirming logout must finish the account screen, start the login screen and clear both
		// the access token and the stored email.
		settle(account::isFinishing);
		assertTrue(account.isFinishing());
		assertEquals(LoginActivity.class.getName(), started(account));
		assertNull(Preferences.getInstance().getAccessToken());
		assertNull(Preferences.getInstance().getEmail());
	}

	@Test
	public void withdrawingDeletesTheAccountOnTheServerAndRestartsTheApp() throws Exception {
		// SignedIn.account returns the account id as a string, and server.call needs it as an int.
		int me = Integer.parseInt(SignedIn.account("withdrawer@example.com", "secret1", "Withdrawer"));
		WithrawAccountActivity screen = withdraw("withdrawer@example.com", "secret1");
		confirm(awaitDialog(screen.getString(R.string.message_for_withraw_account_complete)));
		assertNull(Preferences.getInstance().getAccessToken());
		// Moving the looper clock on 600 ms lets tasks posted with a delay up to that run. The
		// splash is started from the application rather than from the screen, so it is read from
		// the application's queue.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(SplashActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// Once the account is deleted on the server, reading its profile must make server.call
		// throw.
		assertThrows(RuntimeException.class, () -> server.call(me, "GET", "profiles/me"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndKeepsTheAccount() throws Exception {
		int me = Integer.parseInt(SignedIn.account("stayer@example.com", "secret1", "Stayer"));
		WithrawAccountActivity screen = withdraw("stayer@example.com", "wrong");
		// With a wrong password the server keeps the account. The app keeps its access token and
		// the profile still names the account.
		confirm(awaitDialog(screen.getString(R.string.error_message_for_not_matched_account2)));
		assertTrue(Preferences.getInstance().getAccessToken() != null);
		assertTrue(server.call(me, "GET", "profiles/me").contains("Stayer"));
	}

	@Test
	public void theAlertSwitchesKeepTheirStateAcrossRestarts() {
		SignedIn.account("alerts@example.com", "secret1", "Alerts");
		AlertSettingActivity alerts = open(AlertSettingActivity.class);
		CheckBox sound = (CheckBox) alerts.findViewById(R.id.ID_CB_ALERT_SOUND);
		sound.performClick();
		// Turning global notify off must disable the sound checkbox.
		alerts.findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY).performClick();
		assertFalse(sound.isEnabled());

		// A second activity instance has to read the switches back from saved state, not from the
		// first instance.
		AlertSettingActivity again = open(AlertSettingActivity.class);
		assertFalse(((CheckBox) again.findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY)).isChecked());
		CheckBox soundAgain = (CheckBox) again.findViewById(R.id.ID_CB_ALERT_SOUND);
		assertFalse(soundAgain.isChecked());
		assertFalse(soundAgain.isEnabled());
	}

	@Test
	public void noticesHelpAndVersionInfoShowTheirPages() throws Exception {
		SignedIn.account("reader2@example.com", "secret1", "Reader");
		// Both web pages are loaded with the device language appended as a lang parameter.
		String lang = "&lang=" + Locale.getDefault().getLanguage();
		NoticeActivity notices = open(NoticeActivity.class);
		assertEquals(ServerUrls.buildCommonUrl("notices?os=android") + lang,
				shadowOf((WebView) notices.findViewById(R.id.ID_WV_NOTICES)).getLastLoadedUrl());
		HelpActivity help = open(HelpActivity.class);
		assertEquals(ServerUrls.buildCommonUrl("helps?os=android") + lang,
				shadowOf((WebView) help.findViewById(R.id.ID_WV_HELP)).getLastLoadedUrl());

		// The server is told a newer release exists. The version screen fetches it asynchronously,
		// hence the settle before reading the new version text.
		server.release("2.5");
		VersionInfoActivity version = open(VersionInfoActivity.class);
		settle(() -> "2.5".equals(version.newVersionView.getText().toString()));
		assertEquals("1.0", version.currentVersionView.getText().toString());
		assertEquals("2.5", version.newVersionView.getText().toString());
		assertEquals(View.VISIBLE, version.updateButton.getVisibility());
		version.updateButton.performClick();
		// The update button must start an intent whose data points to the store page for the app's
		// own package name.
		assertEquals("market://details?id=" + version.getPackageName(), shadowOf(version).getNextStartedActivity().getDataString());
	}
}
