/*
 * Runnable that holds one friend's User and, when run, passes that user's id to
 * EditFriendsActivity.deleteFriend; the profile name goes only into the log builder.
 */
package com.kakao.story.activity;

import com.kakao.story.log.Logger;
import com.kakao.story.model.User;

/**
 * Deletes the given friend, using the user id.
 */
final class DeleteFriendRunnable
    implements Runnable
{

    DeleteFriendRunnable(EditFriendsActivity editfriendsactivity, User user)
    {
        activity = editfriendsactivity;
        profile = user;
    }

    @Override
    public final void run()
    {
        (new StringBuilder("++ profile name : ")).append(profile.getProfileName());
        Logger.logInfoLine();
        EditFriendsActivity.deleteFriend(activity, profile.getUserId());
    }

    final EditFriendsActivity activity;
    final User profile;
}
