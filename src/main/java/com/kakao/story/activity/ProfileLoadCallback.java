/*
 * Receives the profile load reply for ProfileActivity. Both methods hide the waiting dialog and
 * show the withdrawn-member alert for status -104. Otherwise handleResult copies posts and user
 * from the PostList into the activity, updates the profile and feed views and jumps to the top;
 * acceptResult shows a data-load error alert whose callback is backTask.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.PostList;

final class ProfileLoadCallback extends ResultHandler {
    final ProfileActivity activity;

    ProfileLoadCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // A -104 status never reaches the PostList cast, so data is not read and the method
        // returns false.
        if (statusCode == -104) {
            activity.showWithdrawnMemberAlert();
        } else {
            PostList result = (PostList) data;
            activity.feeds = result.getPosts();
            activity.user = result.getUser();
            // On the user's own profile with no posts, whether the list is null or empty, a guide
            // toast is shown; other profiles get no toast.
            if ((activity.feeds == null || activity.feeds.size() <= 0) && activity.isMyProfile) {
                activity.showCustomToast(R.drawable.icon_profile_pic_bubblenoti,
                        R.string.message_for_guide_upload_story);
            }

            activity.updateProfile();
            activity.updateFeedList();
            activity.profileList.setSelection(0);
            return true;
        }
        return false;
    }

    @Override
    public final boolean acceptResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        if (statusCode == -104) {
            activity.showWithdrawnMemberAlert();
        } else {
            activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_fail_to_get_data,
                    activity.backTask);

        }

        return false;
    }
}
