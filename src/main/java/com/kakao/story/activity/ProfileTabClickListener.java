/*
 * currentIndex is checked before it is set to 1, so a first tap only switches tabs; either way
 * selectCurrentTab then shows the profile tab.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.filter.NotificationCenter;

/**
 * Profile tab click: a repeated tap on tab 1 dispatches a refresh event.
 */
final class ProfileTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    ProfileTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.currentIndex == 1) {
            NotificationCenter.getInstance().dispatchEvent("REFRESH_PAGE", Integer.valueOf(activity.currentIndex));
        }
        activity.currentIndex = 1;
        activity.selectCurrentTab();
    }
}
