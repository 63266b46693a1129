/*
 * Ignores the message content, shows a custom toast with the background-changed icon and text,
 * then reloads the profile through refreshProfile.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.chaoslandf.R;

final class ProfileBgChangedHandler extends Handler {
    final ProfileActivity activity;

    ProfileBgChangedHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.showCustomToast(R.drawable.icon_profile_bgchange_bubblenoti,
                R.string.msg_frofile_bg_changed);
        activity.refreshProfile();
    }
}
