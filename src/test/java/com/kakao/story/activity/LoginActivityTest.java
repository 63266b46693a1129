/*
 * Tests the login screen: a correct password stores both tokens and moves on to the main tabs at
 * index 0. The login button is enabled only while both fields hold text. A wrong password shows
 * the error toast, keeps the screen open and stores no token. Each test starts from cleared
 * preferences and a freshly built screen.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LoginActivity login;

	@Before
	public void openLogin() {
		// Clearing preferences first means no token left by an earlier test can make the
		// null-token check pass or fail wrongly.
		Preferences.getInstance().clearAll();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * signIn types both fields before clicking, so the button is already enabled when it is
	 * clicked.
	 */
	private void signIn(String id, String password) {
		Screens.type(login, R.id.ID_ET_ID_BOX, id);
		Screens.type(login, R.id.ID_ET_PW_BOX, password);
		login.findViewById(R.id.ID_BT_LOGIN).performClick();
	}

	@Test
	public void theRightPasswordStoresTheTokensAndGoesOn() {
		StoryServer.start().createAccount("login-right", "secret", "Right");
		signIn("login-right", "secret");
		Intent main = Screens.started();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		// A missing extra would read as -1, so 0 proves the login asked for the first tab.
		assertEquals(0, main.getIntExtra("KEY_CURRENT_INDEX", -1));
		assertNotNull(Preferences.getInstance().getAccessToken());
		assertNotNull(Preferences.getInstance().getRefreshToken());
		// The login screen finishes itself once the main tabs are started.
		assertTrue(login.isFinishing());
	}

	@Test
	public void theLoginButtonStaysDisabledWhileAFieldIsEmpty() {
		View button = login.findViewById(R.id.ID_BT_LOGIN);
		assertFalse(button.isEnabled());
		Screens.type(login, R.id.ID_ET_ID_BOX, "someone");
		assertFalse(button.isEnabled());
		Screens.type(login, R.id.ID_ET_PW_BOX, "secret");
		assertTrue(button.isEnabled());
		Screens.type(login, R.id.ID_ET_ID_BOX, "");
		assertFalse(button.isEnabled());
	}

	@Test
	public void aWrongPasswordShowsTheErrorAndStays() {
		StoryServer.start().createAccount("login-wrong", "secret", "Wrong");
		signIn("login-wrong", "guess");
		// The failure arrives asynchronously, so the looper runs until a toast exists.
		Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.error_message_for_not_matched_account2), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A failed login must leave no access token behind.
		assertNull(Preferences.getInstance().getAccessToken());
	}
}
