/*
 * Handles the reply to deleting a profile photo. handleResult reloads the profile with
 * refreshProfile and returns true. acceptResult shows the delete-failed alert through the static
 * DialogHelper and returns false; neither method touches a waiting dialog.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ProfilePhotoDeleteCallback extends ResultHandler {
    final ProfileActivity activity;

    ProfilePhotoDeleteCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        activity.refreshProfile();
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        DialogHelper.showAlertRes(R.string.fail_delete_photo);
        return false;
    }
}
