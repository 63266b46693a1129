/*
 * Handles the reply to a profile field reset from MyProfileSettingActivity, keyed by the field it
 * was built with. ProfileImage is matched by field name, and every other field is treated as the
 * birth date. handleResult clears the stored value and its view and returns true; acceptResult
 * shows that field's delete-error alert and returns false.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ProfileDeleteCallback extends ResultHandler {
    final MyProfileSettingActivity activity;
    final ProfileUpdateField field;

    ProfileDeleteCallback(MyProfileSettingActivity activity, ProfileUpdateField field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();
        // Compares field names rather than the objects, so any field whose getFieldName equals
        // ProfileImage's takes this branch.
        if (field.getFieldName().equals(ProfileUpdateField.ProfileImage.getFieldName())) {
            activity.profileImageView.setImageResource(R.drawable.img_profile_basic);
            // Both image URLs are emptied before EDIT_PROFILE_IMG_CHANGED is posted, so listeners
            // see the already-cleared config.
            activity.appConfig.setProfileImageUrl("");
            activity.appConfig.setProfileThumbnailUrl("");

            NotificationCenter.getInstance().postEvent("EDIT_PROFILE_IMG_CHANGED");
        } else {
            // Reverse of BirthUpdateCallback: empty birth day in the config, empty birth text and
            // the delete control hidden.
            activity.appConfig.setBirthDay("");
            activity.birthView.setText("");
            activity.birthDeleteView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        if (field.getFieldName().equals(ProfileUpdateField.ProfileImage.getFieldName())) {
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_delete_profile_image);
        } else {
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_delete_birth_info);
        }
        return false;
    }
}
