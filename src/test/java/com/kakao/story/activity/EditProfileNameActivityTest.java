/*
 * Covers the profile name screen on two paths. The first path takes a nameless account from login,
 * through the policy guide's two agreement boxes, to this screen. There it enters a last name, a
 * first name and a birthday from the date picker, then checks that the main tab opens next and
 * that the server holds the combined name and date. The second path sets the initial setting state
 * and checks that back raises the leave-service dialog and does not finish the screen. Preferences
 * are cleared before each test so no stored session carries over.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileNameActivityTest {

	@Before
	public void signedOut() {
		Preferences.getInstance().clearAll();
	}

	@Test
	public void aNewAccountEntersItsNameAndBirthdayWhichTheServerKeeps() {
		// The null name leaves the account without a profile name, and the test expects login to
		// lead to the policy guide and then this screen.
		int id = StoryServer.start().createAccount("first-profile", "secret", null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.type(login, R.id.ID_ET_ID_BOX, "first-profile");
		Screens.type(login, R.id.ID_ET_PW_BOX, "secret");
		login.findViewById(R.id.ID_BT_LOGIN).performClick();

		PolicyGuideActivity guide = Screens.open(PolicyGuideActivity.class);
		guide.findViewById(R.id.ID_CB_AGREEMENT_AGREE).performClick();
		guide.findViewById(R.id.ID_CB_PRIVACY_AGREE).performClick();

		EditProfileNameActivity profile = Screens.open(EditProfileNameActivity.class);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.ID_LI_EDIT_BIRTH).getVisibility());
		Screens.type(profile, R.id.ID_ET_LAST_NAME, "Hong");
		Screens.type(profile, R.id.ID_ET_FIRST_NAME, "Gildong");
		TextView birth = profile.findViewById(R.id.ID_TV_BIRTH);
		birth.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May, and the server is expected to
		// store 1990, 05, 12 as "19900512".
		picker.updateDate(1990, 4, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The birth text is filled in by the dialog's callback, so the test waits for it before
		// pressing complete.
		Screens.idleUntil(() -> birth.getText().length() > 0);
		profile.findViewById(R.id.ID_BT_COMPLETE).performClick();

		Intent main = Screens.started();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		String me = StoryServer.start().call(id, "GET", "profiles/me");
		// The stored display name is first name, a space, then last name: "Gildong" + " " +
		// "Hong".
		assertTrue(me, me.contains("\"display_name\":\"Gildong Hong\""));
		assertTrue(me, me.contains("\"birth\":\"19900512\""));
	}

	@Test
	public void backOnTheFirstProfileOffersToLeave() {
		Preferences.getInstance().setInitialSettingState(-1);
		EditProfileNameActivity profile = Robolectric.buildActivity(EditProfileNameActivity.class).setup().get();
		// With this state, onKeyDown returns false and shows a dialog in place of going back.
		assertFalse(profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(profile.getString(R.string.error_message_for_exit_service),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog leaves the choice to the user, so the screen must still be running.
		assertFalse(profile.isFinishing());
	}
}
