/*
 * Shows one terms document in a WebView. onCreate reads REQUEST_TERMS_TYPE into termsType and
 * requests the agreement data. showTerms then picks the URL from the received TermsAgreement by
 * termsType, and showLoadError shows an alert with TermsDetailFinishRunnable as its callback.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

/**
 * 약관 상세 activity
 * 
 */
public class TermsDetailActivity extends BaseActivity {

	/**
	 * Defaults to 0, so a launch without REQUEST_TERMS_TYPE shows the getTermsUrl page.
	 */
	int termsType = 0;

	static void showLoadError(TermsDetailActivity activity) {
		activity.dialogHelper.showAlertWithCallback(
				R.string.error_message_for_fail_to_get_terms,
				new TermsDetailFinishRunnable(activity));
	}

	/**
	 * 약관 종류에 맞는 주소를 WebView에 띄운다.
	 */
	static void showTerms(TermsDetailActivity activity, TermsAgreement termsInfo) {
		// The view is looked up on each call and relies on setContentView having run in onCreate.
		WebView webView = (WebView) activity
				.findViewById(R.id.ID_WV_TERMS_DETAIL);
		// JavaScript is enabled before loadUrl so the loaded page can run scripts.
		webView.getSettings().setJavaScriptEnabled(true);
		// Type 0 loads the URL from getTermsUrl, 1 from getPrivacyUrl, and 2 from
		// getPrivacyAgreementUrl; any other type leaves the WebView empty.
		switch (activity.termsType) {
		case 0:
			webView.loadUrl(termsInfo.getTermsUrl());
			break;
		case 1:
			webView.loadUrl(termsInfo.getPrivacyUrl());
			break;
		case 2:
			webView.loadUrl(termsInfo.getPrivacyAgreementUrl());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_terms_detail);
		Intent intent = getIntent();
		// The key is checked first, so termsType keeps 0 when the extra is missing.
		if (intent.hasExtra("REQUEST_TERMS_TYPE")) {
			termsType = intent.getIntExtra("REQUEST_TERMS_TYPE", 0);
		}
		String termsTypeLog = "++ userName : " + termsType;
		Logger.logDebugLine();
		Logger.logDebugLine();

		// 요청을 전송한다.
		networkManager.requestAgreement(new TermsDetailLoadCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.logDebugLine();
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
