/*
 * Result callback for the terms-agreement request from the profile-name screen, carrying the first
 * and last name to save. Both outcomes first hide the waiting dialog. On failure it shows a terms
 * error alert; on success it saves the names, resets the initial setup state and moves to the main
 * tabs.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.http.ResultHandler;

final class TermsAgreementCallback extends ResultHandler {
	final EditProfileNameActivity activity;
	final String firstName;
	final String lastName;

	TermsAgreementCallback(EditProfileNameActivity activity, String firstName, String lastName) {
		this.activity = activity;
		this.firstName = firstName;
		this.lastName = lastName;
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
		// The names captured at construction are applied only after the server accepted
		// the terms.
		EditProfileNameActivity.saveName(this.activity, this.firstName, this.lastName);
		// The setup state is reset to 0 before the completion event is posted, and only then is
		// the main tab screen opened on tab index 1.
		this.activity.appConfig.setInitialSettingState(0);
		this.activity.notificationHelper.postEvent("TERMS_AGREEMENT_COMPLETE");
		this.activity.startActivity(IntentFactory.getMainTabIntentWithIndex(this.activity.activity, 1));
		return false;
	}
}
