/*
 * Handler that stores the list in msg.obj as WriteArticleActivity's friends and then calls
 * updateRequiredFriends.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class WriteArticleFriendsSelectedHandler extends Handler
{

    WriteArticleFriendsSelectedHandler(WriteArticleActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // msg.obj must be an ArrayList or null; the reference is stored directly.
        activity.friends = (ArrayList)msg.obj;
        WriteArticleActivity.updateRequiredFriends(activity);
    }

    final WriteArticleActivity activity;
}
