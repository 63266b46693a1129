/*
 * Receives terms data for TermsDetailActivity: handleResult casts the result to TermsAgreement,
 * reads its privacy and terms URLs and their shortened forms into log builders, then shows it,
 * while acceptResult shows the load error.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

final class TermsDetailLoadCallback extends ResultHandler
{

    TermsDetailLoadCallback(TermsDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        // The cast is unchecked and the result reaches the getter calls below, so handleResult
        // needs a non-null TermsAgreement.
        TermsAgreement setting = (TermsAgreement)data;
        (new StringBuilder("++ PrivacyUrl : ")).append(setting.getPrivacyUrl());
        Logger.logInfoLine();
        (new StringBuilder("++ TermsUrl : ")).append(setting.getTermsUrl());
        Logger.logInfoLine();
        (new StringBuilder("++ getShortenPrivacyUrl : ")).append(setting.getShortenPrivacy());
        Logger.logInfoLine();
        (new StringBuilder("++ getShortenTermsUrl : ")).append(setting.getShortenTerms());
        Logger.logInfoLine();
        // showTerms receives the whole TermsAgreement, not just the URLs read above.
        TermsDetailActivity.showTerms(activity, setting);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        TermsDetailActivity.showLoadError(activity);
        return false;
    }

    final TermsDetailActivity activity;
}
