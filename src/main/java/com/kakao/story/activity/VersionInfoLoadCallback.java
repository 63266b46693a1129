/*
 * Loads version text into VersionInfoActivity: both paths hide the waiting dialog, handleResult
 * passes the result, cast to String, to updateVersionInfo, and acceptResult does nothing more.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class VersionInfoLoadCallback extends ResultHandler
{

    VersionInfoLoadCallback(VersionInfoActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        VersionInfoActivity.updateVersionInfo(activity, (String)data);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        // No alert is shown here, so the screen keeps whatever version text it already had.
        activity.dialogHelper.hideWaiting();
        return true;
    }

    final VersionInfoActivity activity;
}
