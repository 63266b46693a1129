/*
 * Tests the terms screen for a signed-in account without a name: the preview text loads, the
 * detail opens a web page ending in "/terms", and checking both agreement boxes moves on to the
 * main tabs at index 1 while the server records the agreement.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.stub.StoryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyGuideActivityTest {

	@Test
	public void theTermsOpenInDetailAndAgreeingMovesOn() {
		// The account is created without a name.
		int id = Integer.parseInt(SignedIn.account("policy-agree", "secret", null));
		PolicyGuideActivity guide = Robolectric.buildActivity(PolicyGuideActivity.class).setup().get();
		TextView preview = guide.findViewById(R.id.ID_TV_AGREEMENT_PREVIEW);
		// The preview text arrives asynchronously.
		Screens.idleUntil(() -> preview.getText().length() > 0);

		guide.findViewById(R.id.ID_IV_AGREEMENT_DETAIL).performClick();
		TermsDetailActivity terms = Screens.open(TermsDetailActivity.class);
		WebView page = terms.findViewById(R.id.ID_WV_TERMS_DETAIL);
		Screens.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/terms"));

		// Checking both boxes is enough to move on; no separate confirm button is clicked.
		guide.findViewById(R.id.ID_CB_AGREEMENT_AGREE).performClick();
		guide.findViewById(R.id.ID_CB_PRIVACY_AGREE).performClick();
		Intent main = Screens.started();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("KEY_CURRENT_INDEX", -1));
		// The server's agreement record must show the terms as agreed.
		assertTrue(StoryServer.start().call(id, "GET", "agreement").contains("\"terms_agreed\":true"));
	}
}
