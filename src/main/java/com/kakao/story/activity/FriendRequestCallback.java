/*
 * Handles the reply to a friend request made from ProfileActivity. Both methods hide the waiting
 * dialog, and handleResult then reloads the profile through refreshProfile.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class FriendRequestCallback extends ResultHandler {

    final ProfileActivity activity;

    FriendRequestCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        String resultLog = "++ requestRequestFriend::resultCode : " + resultCode;
        Logger.logInfoLine();

        // Note the return values: handleResult returns false here while acceptResult returns true.
        activity.dialogHelper.hideWaiting();
        activity.refreshProfile();
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        String resultLog = "++ requestRequestFriend::resultCode : " + resultCode;
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        return true;
    }
}
