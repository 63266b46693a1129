package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that clears the cached friend tabs before rebuilding them.
 */
final class FriendsRefreshHandler extends Handler {
    final FriendsActivity activity;

    FriendsRefreshHandler(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The cache is cleared first so that updateTabs does not reuse stale tabs.
        FriendsActivity.clearCachedTabs();
        activity.updateTabs();
    }
}
