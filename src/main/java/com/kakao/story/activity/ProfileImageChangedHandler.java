/*
 * Takes an image path String from msg.obj and passes it with the activity to
 * MyProfileSettingActivity.showProfileImage. Any other object type in obj throws
 * ClassCastException.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileImageChangedHandler extends Handler {
    final MyProfileSettingActivity activity;

    ProfileImageChangedHandler(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String imagePath = (String) msg.obj;
        MyProfileSettingActivity.showProfileImage(activity, imagePath);
    }
}
