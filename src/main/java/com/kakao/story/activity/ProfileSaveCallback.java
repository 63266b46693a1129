package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ProfileSaveCallback extends ResultHandler {
    final MyProfileSettingActivity activity;

    ProfileSaveCallback(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        // Rebinds the profile views from current data after a successful save.
        activity.bindProfile();
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        // Shows the save error and returns false.
        MyProfileSettingActivity.showProfileLoadError(activity);
        return false;
    }
}
