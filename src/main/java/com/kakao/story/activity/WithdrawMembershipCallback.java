/*
 * Completes account withdrawal: handleResult calls unregisterC2dm, clears the cache directory, the
 * KakaoStory.settings.perferences store, the activity's appConfig and its userInfoManager, then
 * shows the completion screen, while acceptResult chooses an alert by result code.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.preference.PreferenceStore;
import com.kakao.story.protocol.PushNotifier;

import java.io.IOException;

final class WithdrawMembershipCallback extends ResultHandler
{

    WithdrawMembershipCallback(WithrawAccountActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        PushNotifier.getInstance().unregisterC2dm();
        // An IOException while clearing the cache directory only prints its stack trace, so the
        // remaining clearing steps still run.
        try
        {
            CacheManager.getInstance().clearCacheDir();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        (new PreferenceStore("KakaoStory.settings.perferences")).clearAll();
        activity.appConfig.clearAll();
        activity.userInfoManager.clear();
        // The completion screen is shown only after every clearing step has run.
        WithrawAccountActivity.showWithdrawComplete(activity);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        activity.dialogHelper.hideWaiting();
        // Code -102 shows error_message_for_not_matched_account2, and any other code shows
        // error_message_for_not_matched_account.
        if(resultCode == -102)
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_not_matched_account2);
        else
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_not_matched_account);
        return false;
    }

    final WithrawAccountActivity activity;
}
