package com.kakao.story.widget;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final PullDownRefreshList list;

    RefreshClickListener(PullDownRefreshList widget) {
        this.list = widget;
    }

    @Override
    public final void onClick(View v) {
        // Clicks do nothing while headerState is 4; otherwise refreshing starts before listeners
        // are notified.
        if (list.headerState != 4) {
            list.startRefreshing();
            list.notifyRefresh();
        }
    }
}
