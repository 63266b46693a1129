/*
 * Shows a screen where the user agrees to the terms and privacy policy. onCreate reads the
 * initial-setting state, wires the two detail images to onClick and the two check boxes to their
 * listeners, shows a waiting dialog and requests the policy content through PolicyInfoCallback.
 * The static helpers take the activity explicitly: showPolicyPreview fills the previews from
 * policyContent, and requestPolicyAgree sends acceptance through PolicyAgreeCallback. Back opens
 * an exit confirmation handled by PolicyExitTask.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.Preferences;
import com.kakao.story.model.TermsAgreement;
import com.kakao.story.log.Logger;
import com.kakao.story.widget.EllipsizingTextView;

public class PolicyGuideActivity extends BaseActivity {

	private CheckBox agreementCheckBox = null;
	CheckBox privacyCheckBox = null;
	/**
	 * Null until assigned; showPolicyPreview leaves the previews untouched while it is null.
	 */
	TermsAgreement policyContent = null;
	/**
	 * True only when the stored initial-setting state is negative, e.g. -1 gives true, while 0 or
	 * 1 gives false.
	 */
	boolean isInitialSetting = false;

	// Shows the waiting dialog and sends the policy agreement request.
	static void requestPolicyAgree(PolicyGuideActivity activity) {
		Logger.logDebugLine();
		activity.dialogHelper.showWaitingDefault();
		activity.networkManager.acceptAgreement(new PolicyAgreeCallback(activity));
	}

	// Fills the preview texts once the policy content has been loaded.
	static void showPolicyPreview(PolicyGuideActivity activity) {
		Logger.logDebugLine();
		if (activity.policyContent != null) {
			EllipsizingTextView agreementPreview = (EllipsizingTextView) activity.findViewById(R.id.ID_TV_AGREEMENT_PREVIEW);
			EllipsizingTextView privacyPreview = (EllipsizingTextView) activity.findViewById(R.id.ID_TV_PRIVACY_PREVIEW);
			agreementPreview.setText(activity.policyContent.getAgreementPreview());
			privacyPreview.setText(activity.policyContent.getPrivacyPreview());
		}
	}

	@Override
	public void onClick(View v) {

		// Only the two detail image ids start a screen; every click, handled or not, still reaches
		// super.onClick afterwards.
		switch (v.getId()) {
		case R.id.ID_IV_AGREEMENT_DETAIL:
			Logger.logDebugLine();
			startActivity(IntentFactory.getTermsDetailIntent(PolicyGuideActivity.this, 0));
			break;
		case R.id.ID_IV_PRIVACY_DETAIL:
			Logger.logDebugLine();
			startActivity(IntentFactory.getTermsDetailIntent(PolicyGuideActivity.this, 2));
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_policy_guide);

		// A negative state such as -1 sets the flag; zero and any positive value clear it.
		isInitialSetting = Preferences.getInstance().getInitialSettingState() < 0;

		String message = "++ isInitailSetting : " + isInitialSetting;

		Logger.logDebugLine();

		Logger.logDebugLine();

		agreementCheckBox = (CheckBox) findViewById(R.id.ID_CB_AGREEMENT_AGREE);
		privacyCheckBox = (CheckBox) findViewById(R.id.ID_CB_PRIVACY_AGREE);
		ImageView detailAgreementIv = (ImageView) findViewById(R.id.ID_IV_AGREEMENT_DETAIL);
		ImageView detailPrivacyIv = (ImageView) findViewById(R.id.ID_IV_PRIVACY_DETAIL);

		detailAgreementIv.setOnClickListener(this);
		detailPrivacyIv.setOnClickListener(this);

		// The privacy box starts disabled, so it cannot be ticked until something enables it
		// again.
		privacyCheckBox.setEnabled(false);

		Logger.logDebugLine();
		// The waiting dialog is shown before the request so the user sees progress while the
		// policy content loads.
		dialogHelper.showWaitingDefault();
		networkManager.requestAgreement(new PolicyInfoCallback(this));

		// The check-change listeners are attached only after setEnabled(false) has run.
		agreementCheckBox.setOnCheckedChangeListener(new PolicyAgreementCheckListener(this));
		privacyCheckBox.setOnCheckedChangeListener(new PolicyPrivacyCheckListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isShowed = false;

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {

			// Back never closes the screen directly: it only opens a confirm dialog and returns
			// false, leaving the decision to PolicyExitTask.
			dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new PolicyExitTask(PolicyGuideActivity.this));
			isShowed = false;
			break;
		}
		default: {
			// Keys other than Back keep their default handling and return value.
			isShowed = super.onKeyDown(keyCode, event);
			break;
		}
		}
		return isShowed;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.logDebugLine();
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one, not the one
		// the activity was first started with.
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
