/*
 * Receives a profile lookup reply for ProfileActivity. Unlike ProfileLoadCallback, it also takes
 * profileId from the returned user and decides from it whether the profile is the user's own. Both
 * methods hide the waiting dialog; acceptResult always shows the data-load alert with backTask and
 * has no -104 check.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.PostList;

final class ProfileSearchCallback extends ResultHandler {

    final ProfileActivity activity;

    ProfileSearchCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        if (statusCode == -104) {
            activity.showWithdrawnMemberAlert();
        } else {
            PostList result = (PostList) data;
            activity.feeds = result.getPosts();
            activity.user = result.getUser();
            // result.getUser() must be non-null, or this line throws.
            activity.profileId = activity.user.getId();
            // Own profile when the id equals appConfig's user id or is negative. With user id 100,
            // profile 100 or -1 gives true and profile 200 gives false.
            if (activity.appConfig.getUserId() == activity.profileId || activity.profileId < 0) {
                activity.isMyProfile = true;
            } else {
                activity.isMyProfile = false;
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
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_fail_to_get_data,
                activity.backTask);

        return false;
    }
}
