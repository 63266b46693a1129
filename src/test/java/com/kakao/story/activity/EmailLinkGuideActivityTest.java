/*
 * Follows the screens shown when a stored refresh token is refused at sign-in. The account's
 * tokens are expired on the server and login is tried again, which opens the email link guide with
 * no access token kept. The guide's text link returns to login. Its continue button leads to the
 * messenger install guide, whose own link returns to login and whose update button opens the
 * market page.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.model.Preferences;
import com.kakao.story.stub.StoryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailLinkGuideActivityTest {

	@Test
	public void aRefusedSessionOpensTheGuidesWhoseButtonsLeadOn() {
		String id = SignedIn.account("guide-revoked", "secret", "Guide");
		StoryServer.start().expireTokens(Integer.parseInt(id));
		// The stored refresh token is what login tries first, so its refusal decides which screen
		// opens.
		Preferences.getInstance().setRefreshToken("revoked");
		// Signing in again with the stored (expired) token: its refresh is refused.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.type(login, R.id.ID_ET_ID_BOX, "guide-revoked");
		Screens.type(login, R.id.ID_ET_PW_BOX, "secret");
		login.findViewById(R.id.ID_BT_LOGIN).performClick();

		EmailLinkGuideActivity guide = Screens.open(EmailLinkGuideActivity.class);
		// After the refusal no access token remains in preferences.
		assertNull(Preferences.getInstance().getAccessToken());
		guide.findViewById(R.id.ID_TV_INPUT_ID_PW).performClick();
		// Screens.started() gives the intent most recently started from these screens.
		assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());

		// The messenger app is not installed here: continuing leads to its install guide.
		guide.findViewById(R.id.ID_BT_CONTINUE).performClick();
		KakaoTalkGuideActivity talk = Screens.open(KakaoTalkGuideActivity.class);
		assertEquals(talk.getString(R.string.install_kakao_talk_title),
				((TextView) talk.findViewById(R.id.ID_TV_SUB_TITLE)).getText().toString());
		talk.findViewById(R.id.ID_TV_INPUT_ID_PW).performClick();
		assertEquals(LoginActivity.class.getName(), Screens.started().getComponent().getClassName());
		talk.findViewById(R.id.ID_BT_UPDATE).performClick();
		Intent market = Screens.started();
		// The update button is checked against the exact market URI it starts.
		assertEquals("market://details?id=com.kakao.talk", market.getDataString());
	}
}
