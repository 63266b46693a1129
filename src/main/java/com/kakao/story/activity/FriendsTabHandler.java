/*
 * Handler that scrolls the selected friends sub-tab to the top, read from the static
 * FriendsActivity.tabIndex: 0 is the friend list, 1 the recommended tab, 2 the requested tab, and
 * other values do nothing.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class FriendsTabHandler extends Handler {
    final FriendsActivity activity;

    FriendsTabHandler(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (FriendsActivity.tabIndex) {
            case 0:
                activity.friendListTab.scrollToTop();
                return;
            case 1:
                activity.recommendedTab.scrollToTop();
                return;
            case 2:
                activity.requestedTab.scrollToTop();
                return;
            default:
                return;
        }
    }
}
