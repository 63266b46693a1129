package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

/**
 * Result handler for the terms agreement request. handleResult keeps the TermsAgreement on the
 * activity and reads its four URLs.
 */
final class AgreementInfoCallback extends ResultHandler
{

    final AccountSettingActivity activity;

    AgreementInfoCallback(AccountSettingActivity accountsettingactivity)
    {
        super();
        activity = accountsettingactivity;
    }

    @Override
    public final boolean acceptResult(int i, Object obj)
    {
        Logger.logDebugLine();
        // Returning false leaves result handling to handleResult, which stores the agreement info on
        // the activity.
        return false;
    }

    @Override
    public final boolean handleResult(int i, Object obj)
    {
        Logger.logDebugLine();
        // The result must be a TermsAgreement; the URLs are read from its terms, privacy and
        // short text fields.
        activity.agreementInfo = (TermsAgreement)obj;
        String privacyUrlLog = (new StringBuilder()).append("++ PrivacyUrl : ").append(activity.agreementInfo.getPrivacyUrl()).toString();
        Logger.logInfoLine();
        String termsUrlLog = (new StringBuilder()).append("++ TermsUrl : ").append(activity.agreementInfo.getTermsUrl()).toString();
        Logger.logInfoLine();
        String shortenPrivacyUrlLog = (new StringBuilder()).append("++ getShortenPrivacyUrl : ").append(activity.agreementInfo.getShortenPrivacy()).toString();
        Logger.logInfoLine();
        String shortenTermsUrlLog = (new StringBuilder()).append("++ getShortenTermsUrl : ").append(activity.agreementInfo.getShortenTerms()).toString();
        Logger.logInfoLine();
        // Returns true after storing. agreementInfo is replaced by each new result, not merged
        // with the old one.
        return true;
    }
}
