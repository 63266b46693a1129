/*
 * On a click, builds and shows an alert titled with the edit-profile-image string. Its rows come
 * from the activity's menuAdapter, and row clicks go to the activity's dialogClickListener.
 */
package com.kakao.story.activity;

import android.app.AlertDialog;
import android.view.View;

import com.kakao.story.chaoslandf.R;

final class ProfileImageDialogClickListener implements View.OnClickListener {
    final MyProfileSettingActivity activity;

    ProfileImageDialogClickListener(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        AlertDialog.Builder adb = new AlertDialog.Builder(activity.activity);

        adb.setTitle(R.string.edit_profile_image_title);

        adb.setAdapter(activity.menuAdapter, activity.dialogClickListener).create();

        adb.show();
    }
}
