package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

/**
 * Result handler for the friends request: success replaces the list and its count, failure shows
 * an error alert.
 */
final class FriendsLoadCallback extends ResultHandler {
    final FriendsListManager manager;

    FriendsLoadCallback(FriendsListManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleResult(int i, Object obj) {
        String stringBuilder = "++ FriendsListActivity::resultCode : " + i;
        Logger.logInfoLine();
        stringBuilder = "++ data : " + obj;
        Logger.logInfoLine();
        manager.activity.hideWaiting();
        // The result is cast to ArrayList; a null result clears the list and leads to the empty
        // state.
        manager.friends = (ArrayList) obj;
        // The count is updated after the list, so it matches the friends just assigned.
        manager.updateListView();
        FriendsListManager.updateFriendCount(manager);
        return true;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        String stringBuilder = "++ FriendsListActivity::resultCode : " + i;
        Logger.logInfoLine();
        manager.activity.hideWaiting();
        // The error message's string id is passed to the alert.
        manager.activity.showAlert(R.string.error_message_for_load_friends);
        return false;
    }
}
