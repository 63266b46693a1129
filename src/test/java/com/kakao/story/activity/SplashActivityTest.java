/*
 * Tests where the splash sends the user, given the stored tokens and the launch intent. @Before
 * clears Preferences, so each test starts signed out unless SignedIn stores an account. after()
 * builds the splash and waits through Screens.started for the next intent started on the
 * application. No refresh token leads to login, stored tokens lead to the main tabs, and an
 * authenticate link's code signs in.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.kakao.story.SignedIn;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void signedOut() {
		Preferences.getInstance().clearAll();
	}

	/** Launches the splash with the intent and returns the screen it moves on to. */
	private static String after(Intent launch) {
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		// The splash may move on only after a server answer, so its next screen is read from the
		// application's queue once Screens.started has waited for it.
		return Screens.started().getComponent().getClassName();
	}

	@Test
	public void launcherShowsTheSplashThenLoginWhenNoRefreshTokenIsStored() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), after(launch));
	}

	@Test
	public void bothTokensGoToTheMainTabs() {
		SignedIn.account("splash-both", "secret", "Both");
		assertEquals(MainTabActivity.class.getName(), after(new Intent()));
	}

	@Test
	public void aMissingAccessTokenIsRefreshedFirst() {
		SignedIn.account("splash-refresh", "secret", "Refresh");
		// With only the refresh token left, the splash must obtain a new access token before
		// opening the main tabs.
		Preferences.getInstance().setAccessToken(null);
		assertEquals(MainTabActivity.class.getName(), after(new Intent()));
		assertNotNull(Preferences.getInstance().getAccessToken());
	}

	@Test
	public void anAuthenticateLinkSignsInWithItsCode() {
		StoryServer server = StoryServer.start();
		String code = server.authCode(server.createAccount("splash-code", "secret", "Code"));
		// The link carries a code the server issued for the new account. Opening it must leave a
		// refresh token stored.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kakaostory://authenticate?code=" + code));
		assertEquals(MainTabActivity.class.getName(), after(link));
		assertNotNull(Preferences.getInstance().getRefreshToken());
	}
}
