/*
 * Completes removal of one friend in EditFriendsActivity: handleResult hides waiting, posts
 * DELETED_FRIEND, drops the friend id given at construction from the activity's list and rebinds
 * the adapter, while acceptResult shows the delete-failure alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class EditFriendsDeleteCallback extends ResultHandler
{

    EditFriendsDeleteCallback(EditFriendsActivity editfriendsactivity, int i)
    {
        super();
        activity = editfriendsactivity;
        friendId = i;
    }

    @Override
    public final boolean handleResult(int i, Object obj)
    {
        (new StringBuilder("++ requestRequestFriend::resultCode : ")).append(i);
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        // The event is posted before the local list changes, and removeFriend uses the id captured
        // in the constructor, not anything from the result.
        activity.notificationHelper.postEvent("DELETED_FRIEND");
        EditFriendsActivity.removeFriend(activity, friendId);
        // bindAdapter runs after removeFriend so that the list shown no longer holds that friend.
        activity.bindAdapter();
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj)
    {
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_delete_friend);
        return true;
    }

    final EditFriendsActivity activity;
    final int friendId;
}
