/*
 * Click listener for the friends tab, index 2: a tap while already on it dispatches
 * FRIENDS_SCROLL_TO_TOP, a visible friends badge is hidden and makes the friends screen pick its
 * requested tab, and the tab is then selected.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.filter.NotificationCenter;

final class FriendsTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    FriendsTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.currentIndex == 2) {
            NotificationCenter.getInstance().dispatchEvent("FRIENDS_SCROLL_TO_TOP", Integer.valueOf(activity.currentIndex));
        }
        activity.currentIndex = 2;
        if (activity.friendsBadge.getVisibility() == View.VISIBLE) {
            activity.friendsBadge.setVisibility(View.GONE);
            FriendsActivity.selectRequestedTab();
        }
        activity.selectCurrentTab();
    }
}
