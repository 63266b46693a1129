/*
 * Handles the first step of account withdrawal in WithrawAccountActivity: handleResult passes the
 * result string on to requestWithdraw without hiding the waiting dialog, and acceptResult hides it
 * and chooses an alert by result code.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class WithdrawAccountCallback extends ResultHandler
{

    WithdrawAccountCallback(WithrawAccountActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        WithrawAccountActivity.requestWithdraw(activity, (String)data);
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        activity.dialogHelper.hideWaiting();
        // Code -102 selects the error_message_for_not_matched_account2 alert; every other code
        // shows the withdraw-failure alert.
        if(resultCode == -102)
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_not_matched_account2);
        else
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_withraw_membership);
        return false;
    }

    final WithrawAccountActivity activity;
}
