/*
 * Scrolls ProfileActivity's profile list back to its first row on any message, and skips the call
 * while the list has not been created yet.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileListScrollHandler extends Handler {
    final ProfileActivity activity;

    ProfileListScrollHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.profileList != null) {
            activity.profileList.setSelection(0);
        }
    }
}
