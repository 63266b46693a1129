package com.kakao.story.activity;

import java.util.ArrayList;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ProfileFriendListCallback extends ResultHandler {
    final ProfileActivity activity;

    ProfileFriendListCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int statusCode, Object data) {
        Logger.logDebugLine();
        ProfileActivity.hideLoading(activity);
        // Null data means no more feeds: stop paging and show the empty state.
        if (data == null) {
            ProfileActivity.onNoMoreFeeds(activity);
            ProfileActivity.showEmptyFeeds(activity);
        } else {

            ArrayList feeds = (ArrayList) data;

            // Appends to the existing list, so posts must already be non-null from the first load.
            activity.posts.addAll(feeds);

            ProfileActivity.updateFeedList(activity);
        }
        return true;
    }

    @Override
    public final boolean acceptResult(int statusCode, Object data) {
        Logger.logDebugLine();
        ProfileActivity.hideLoading(activity);
        // The alert runs retryAction when dismissed.
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_fail_to_get_data,
                activity.retryAction);
        return false;
    }
}
