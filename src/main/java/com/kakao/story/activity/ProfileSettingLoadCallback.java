package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

/**
 * Result handler for the profile settings load. Success rebinds the views, and failure shows the
 * load error.
 */
final class ProfileSettingLoadCallback extends ResultHandler {
    final MyProfileSettingActivity activity;

    ProfileSettingLoadCallback(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        // Rebinds the profile views from current data after a successful fetch.
        activity.bindProfile();
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        // Shows the load error and returns false.
        MyProfileSettingActivity.showProfileLoadError(activity);
        return false;
    }
}
