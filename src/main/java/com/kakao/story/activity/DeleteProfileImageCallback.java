/*
 * Result handler that, on handleResult, clears the stored profile and background image URLs, posts
 * EDIT_PROFILE_IMG_CHANGED and closes the image screen; acceptResult changes nothing and returns
 * false.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.NotificationCenter;

final class DeleteProfileImageCallback extends ResultHandler {
    final ImageDetailActivity activity;

    DeleteProfileImageCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        Logger.logDebugLine();
        // Both URLs are emptied before the event is posted, so anything reading the config when
        // the event arrives already sees them cleared.
        activity.appConfig.setProfileImageUrl("");
        activity.appConfig.setBgImageUrl("");
        NotificationCenter.getInstance().postEvent("EDIT_PROFILE_IMG_CHANGED");
        activity.finish();
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        return false;
    }
}
