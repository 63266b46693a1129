/*
 * acceptResult hides the waiting dialog and picks the toast by result code: -102 shows the
 * account-not-matched message, any other code the network-unavailable message.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

/**
 * Result handler for login: success posts the login event and then requests the agreement info.
 */
final class LoginCallback extends ResultHandler {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        Logger.logDebugLine();
        // The login event is posted before the agreement request is sent.
        activity.notificationHelper.postEvent("LOGIN_APPLICATION");
        // The waiting dialog is not hidden here; the flow continues into requestAgreement.
        activity.requestAgreement();
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        if (i == -102) {
            activity.dialogHelper.showToast(activity.getString(R.string.error_message_for_not_matched_account2));
        } else {
            activity.dialogHelper.showToast(activity.getString(R.string.error_message_for_network_is_unavailable_for_login));
        }
        return false;
    }
}
