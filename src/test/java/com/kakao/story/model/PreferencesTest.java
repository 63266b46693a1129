/*
 * Contrasts two Preferences resets: resetUserData clears the per-user values but keeps the tokens,
 * and clearAll drops the tokens as well.
 */
package com.kakao.story.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Fills the singleton with both tokens, user id 42 and invitation id 7, so that each reset has
	 * values to clear.
	 */
	private static Preferences signedIn() {
		Preferences prefs = Preferences.getInstance();
		prefs.setAccessToken("access");
		prefs.setRefreshToken("refresh");
		prefs.setUserId(42);
		prefs.setLastInvitationId(7L);
		return prefs;
	}

	@Test
	public void resetUserDataKeepsTheTokensAndClearAllDropsThem() {
		Preferences prefs = signedIn();
		prefs.resetUserData();
		assertEquals("access", prefs.getAccessToken());
		assertEquals("refresh", prefs.getRefreshToken());
		// After the reset the user id reads -1 and the last invitation id reads 0.
		assertEquals(-1, prefs.getUserId());
		assertEquals(0L, prefs.getLastInvitationId());

		prefs = signedIn();
		prefs.clearAll();
		assertNull(prefs.getAccessToken());
		assertNull(prefs.getRefreshToken());
		// clearAll also returns the user id to -1.
		assertEquals(-1, prefs.getUserId());
	}
}
