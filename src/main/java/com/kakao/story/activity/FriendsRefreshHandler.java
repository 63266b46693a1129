package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that selects the friends tab before rebuilding the tabs.
 */
final class FriendsRefreshHandler extends Handler {
    final FriendsActivity activity;

    FriendsRefreshHandler(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The friends tab is selected first, so updateTabs opens it.
        FriendsActivity.selectFriendsTab();
        activity.updateTabs();
    }
}
