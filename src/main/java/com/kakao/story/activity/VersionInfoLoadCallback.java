package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

/**
 * Receives the version string for the version info screen.
 */
final class VersionInfoLoadCallback extends ResultHandler
{

    VersionInfoLoadCallback(VersionInfoActivity versioninfoactivity)
    {
        super();
        activity = versioninfoactivity;
    }

    @Override
    public final boolean handleResult(int i, Object obj)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // The result is passed on as a String, and any other type throws ClassCastException.
        VersionInfoActivity.updateVersionInfo(activity, (String)obj);
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // On error the waiting dialog is hidden and nothing else is shown.
        return true;
    }

    final VersionInfoActivity activity;
}
