package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

/**
 * Result handler for the policy check: goes to main only when both agreements are set, otherwise
 * opens the policy guide.
 */
final class LoginPolicyCallback extends ResultHandler {
    final LoginActivity activity;

    LoginPolicyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // The result is cast to TermsAgreement and read at once, so a null result throws before the
        // check.
        activity.agreementInfo = (TermsAgreement) obj;
        String stringBuilder = "++ isPrivacyAgreed : " + activity.agreementInfo.isPrivacyAgreed();
        Logger.logInfoLine();
        stringBuilder = "++ isTermsAgreed : " + activity.agreementInfo.isTermsAgreed();
        Logger.logInfoLine();
        // Terms not agreed at sign-in: the account's first setup (policy, then name and birthday)
        // is still to be done.
        activity.appConfig.setInitialSettingState(activity.agreementInfo.isPrivacyAgreed() && activity.agreementInfo.isTermsAgreed() ? 0 : -1);
        if (activity.agreementInfo.isPrivacyAgreed() && activity.agreementInfo.isTermsAgreed()) {
            activity.goToMain();
        } else {
            activity.startActivity(IntentFactory.getPolicyGuideIntent(activity.activity));
            // Finishes the login screen so that back from the policy guide does not return to it.
            activity.finish();
        }
        return false;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showToast(activity.getString(R.string.error_message_for_network_is_unavailable_for_login));
        return false;
    }
}
