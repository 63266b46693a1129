package com.kakao.story.widget;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final PullDownRefreshList list;

    RefreshClickListener(PullDownRefreshList widget) {
        this.list = widget;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while refreshing; otherwise refreshing starts before listeners
        // are notified.
        if (list.headerState != PullDownRefreshList.REFRESHING) {
            list.startRefreshing();
            list.notifyRefresh();
        }
    }
}
