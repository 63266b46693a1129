/*
 * Asks MyProfileSettingActivity to reset a field when run, like BirthResetTask, but passes
 * ProfileImage instead of Birth to requestProfileReset.
 */
package com.kakao.story.activity;

import com.kakao.story.api.ProfileUpdateField;

final class ProfileImageResetTask implements Runnable {
    final MyProfileSettingActivity activity;

    ProfileImageResetTask(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyProfileSettingActivity.requestProfileReset(activity, ProfileUpdateField.ProfileImage);
    }
}
