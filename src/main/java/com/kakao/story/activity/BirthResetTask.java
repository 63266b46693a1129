/*
 * Asks MyProfileSettingActivity to reset the Birth profile field for the held activity when run;
 * the reset request itself is made in requestProfileReset.
 */
package com.kakao.story.activity;

import com.kakao.story.api.ProfileUpdateField;

final class BirthResetTask implements Runnable {
    final MyProfileSettingActivity activity;

    BirthResetTask(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MyProfileSettingActivity.requestProfileReset(activity, ProfileUpdateField.Birth);
    }
}
