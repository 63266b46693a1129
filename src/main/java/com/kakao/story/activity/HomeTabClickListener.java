/*
 * Click listener for the home tab, index 0: a tap while already on home dispatches REFRESH_PAGE
 * with the index, then the tab is selected.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.filter.NotificationCenter;

final class HomeTabClickListener implements View.OnClickListener {
    final MainTabActivity activity;

    HomeTabClickListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // currentIndex is read before being overwritten, so only a repeated tap sends the refresh
        // event.
        if (activity.currentIndex == 0) {
            NotificationCenter.getInstance().dispatchEvent("REFRESH_PAGE", Integer.valueOf(activity.currentIndex));
        }
        activity.currentIndex = 0;
        activity.selectCurrentTab();
    }
}
