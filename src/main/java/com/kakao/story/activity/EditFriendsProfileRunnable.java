package com.kakao.story.activity;

import com.kakao.story.log.Logger;
import com.kakao.story.model.User;

/**
 * Starts the friend action for the given user, using the user id.
 */
final class EditFriendsProfileRunnable
    implements Runnable
{

    EditFriendsProfileRunnable(EditFriendsActivity editfriendsactivity, User user)
    {
        activity = editfriendsactivity;
        profile = user;
    }

    @Override
    public final void run()
    {
        (new StringBuilder("++ profile name : ")).append(profile.getProfileName());
        Logger.logInfoLine();
        // profile must not be null, because getUserId is called on it.
        EditFriendsActivity.deleteFriend(activity, profile.getUserId());
    }

    final EditFriendsActivity activity;
    final User profile;
}
