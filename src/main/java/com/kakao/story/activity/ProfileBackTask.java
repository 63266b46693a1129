/*
 * Handles back for ProfileActivity. While the profile info is GONE it marks the screen ready when
 * no user is loaded, or shows the info otherwise; any other visibility finishes the activity.
 */
package com.kakao.story.activity;

import android.view.View;

final class ProfileBackTask implements Runnable {
    final ProfileActivity activity;

    ProfileBackTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.profileInfo.getVisibility() == View.GONE) {
            if (activity.user == null) {
                activity.setReady(true);
            } else {
                activity.setProfileInfoVisible(true);
            }
        } else {
            activity.finish();
        }
    }
}
