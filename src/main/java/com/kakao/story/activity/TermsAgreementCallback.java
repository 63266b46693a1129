package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.http.ResultHandler;

/**
 * Callback for the terms-agreement request; on success it saves the profile name and moves to the
 * main tab at index 1, on error it only shows an alert.
 */
final class TermsAgreementCallback extends ResultHandler {
	final EditProfileNameActivity activity;
	final String name;
	final String value;

	TermsAgreementCallback(EditProfileNameActivity activity, String paramName, String paramValue) {
		this.activity = activity;
		this.name = paramName;
		this.value = paramValue;
	}

	@Override
	public final boolean acceptResult(int status, Object result) {
		Logger.logDebugLine();
		this.activity.dialogHelper.hideWaiting();
		this.activity.dialogHelper.showSimpleAlert(R.string.error_message_for_greement_terms);
		return false;
	}

	@Override
	public final boolean handleResult(int status, Object result) {
		Logger.logDebugLine();
		this.activity.dialogHelper.hideWaiting();
		// The name and value captured at construction are applied only after the server accepted
		// the terms.
		EditProfileNameActivity.saveName(this.activity, this.name, this.value);
		this.activity.appConfig.setInitialSettingState(0);
		this.activity.notificationHelper.postEvent("TERMS_AGREEMENT_COMPLETE");
		this.activity.startActivity(IntentFactory.getMainTabIntentWithIndex(this.activity.activity, 1));
		return false;
	}
}
