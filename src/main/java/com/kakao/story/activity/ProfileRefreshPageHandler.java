/*
 * Reloads ProfileActivity when msg.obj holds the Integer 1. It shows the waiting dialog, marks the
 * screen not ready, hides the profile info, then calls refreshProfile.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileRefreshPageHandler extends Handler {

    final ProfileActivity activity;

    ProfileRefreshPageHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Unboxing needs obj to be a non-null Integer; any value other than 1 is ignored.
        int requestPost = (Integer) msg.obj;

        if (requestPost == 1) {
            activity.dialogHelper.showWaiting();
            activity.setReady(false);
            activity.setProfileInfoVisible(false);

            activity.refreshProfile();
        }
    }
}
