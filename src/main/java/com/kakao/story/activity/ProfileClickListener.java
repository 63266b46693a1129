package com.kakao.story.activity;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the profile menu from the activity.
        activity.showBgImageDialog();

    }
}
