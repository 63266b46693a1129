/*
 * Marks ProfileActivity ready again on any message, but only when it shows the user's own profile;
 * for other profiles the message is ignored.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileRefreshHandler extends Handler {
    final ProfileActivity activity;

    ProfileRefreshHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isMyProfile) {
            activity.setReady(true);
        }
    }
}
