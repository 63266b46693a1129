/*
 * Receives a friend list for AddFriendsListActivity: handleResult copies a non-null list into the
 * activity and refreshes its adapter, while acceptResult returns true for every result code.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.List;

final class AddFriendsListCallback extends ResultHandler
{

    AddFriendsListCallback(AddFriendsListActivity addfriendslistactivity)
    {
        super();
        activity = addfriendslistactivity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        (new StringBuilder("++ FriendsListActivity::resultCode : ")).append(resultCode);
        Logger.logInfoLine();
        (new StringBuilder("++ data : ")).append(data);
        Logger.logInfoLine();
        boolean flag;
        // A null result leaves the list and adapter untouched and returns false; any non-null
        // value is cast to List without a type check.
        if(data == null)
        {
            flag = false;
        } else
        {
            // updateFriendList runs first so that refreshAdapter redraws from the updated data.
            AddFriendsListActivity.updateFriendList(activity, (List)data);
            activity.refreshAdapter();
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ FriendsListActivity::resultCode : ")).append(resultCode);
        Logger.logInfoLine();
        return true;
    }

    final AddFriendsListActivity activity;
}
