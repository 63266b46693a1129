/*
 * Receives the terms content for PolicyGuideActivity. handleResult hides the waiting dialog,
 * stores the TermsAgreement on the activity, logs its full and shortened privacy and terms URLs,
 * then calls showPolicyPreview and returns true. acceptResult only hides the dialog and returns
 * false.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

final class PolicyInfoCallback extends ResultHandler {
    final PolicyGuideActivity activity;

    PolicyInfoCallback(PolicyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // data must be a TermsAgreement; the log lines below dereference it, so null data throws.
        activity.policyContent = (TermsAgreement) data;
        String privacyLog = "++ PrivacyUrl : " + activity.policyContent.getPrivacyUrl();
        Logger.logInfoLine();
        String termsLog = "++ TermsUrl : " + activity.policyContent.getTermsUrl();
        Logger.logInfoLine();
        String shortPrivacyLog = "++ getShortenPrivacyUrl : " + activity.policyContent.getShortenPrivacy();
        Logger.logInfoLine();
        String shortTermsLog = "++ getShortenTermsUrl : " + activity.policyContent.getShortenTerms();
        Logger.logInfoLine();

        // Called after policyContent is assigned, so the new terms are already on the activity
        // when the preview is requested.
        PolicyGuideActivity.showPolicyPreview(activity);

        return true;
    }

    @Override
    public final boolean acceptResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        return false;
    }
}
