/*
 * Click listener for friend rows in the expandable list: it logs the group and child positions and
 * the id, clears the search box, and opens the tapped user's profile by story id.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.kakao.story.adapter.ProfileListItemHolder;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

final class FriendsChildClickListener implements ExpandableListView.OnChildClickListener {
    final FriendsListManager manager;

    FriendsChildClickListener(FriendsListManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        Logger.logInfoLine();
        String stringBuilder = "++ groupPosition : " + i;
        Logger.logInfoLine();
        stringBuilder = "++ childPosition : " + i2;
        Logger.logInfoLine();
        stringBuilder = "++ id : " + j;
        Logger.logInfoLine();
        if (manager.listWidget != null) {
            manager.listWidget.setSearchText("");
        }
        // Each child view's tag must be a ProfileListItemHolder; the user id comes from its item,
        // not from the positions or id passed in.
        int userId = ((ProfileListItemHolder) view.getTag()).item.getUserId();
        Intent profileIntentWithIdType = IntentFactory.getProfileIntentWithIdType(manager.activity, userId, AccountType.StoryId.getCode());
        manager.activity.startActivity(profileIntentWithIdType);
        // Returning false tells ExpandableListView the click was not consumed.
        return false;
    }
}
