/*
 * Opens ProfileActivity's background image dialog whenever the view it is set on is clicked.
 */
package com.kakao.story.activity;

import android.view.View;

final class ProfileBgImageClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    ProfileBgImageClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showBgImageDialog();

    }
}
