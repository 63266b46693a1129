/*
 * Handles the reply for loading another page of posts, and both paths clear isLoadingMore first.
 * handleResult appends the new posts to the activity's feeds, or marks the list end when data is
 * null. acceptResult shows a data-load error alert.
 */
package com.kakao.story.activity;

import java.util.ArrayList;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ProfileMoreFeedsCallback extends ResultHandler {
    final ProfileActivity activity;

    ProfileMoreFeedsCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.isLoadingMore = false;
        // A null page is taken as the end: endReached is set and setListEnd(true) is called.
        if (data == null) {
            activity.endReached = true;
            activity.setListEnd(true);
        } else {

            ArrayList feeds = (ArrayList) data;

            // Appends to the existing list, so activity.feeds must already be non-null from the
            // first load.
            activity.feeds.addAll(feeds);

            activity.updateFeedList();
        }
        return true;
    }

    @Override
    public final boolean acceptResult(int statusCode, Object data) {
        Logger.logDebugLine();
        activity.isLoadingMore = false;
        // The alert runs backTask when dismissed.
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_fail_to_get_data,
                activity.backTask);
        return false;
    }
}
