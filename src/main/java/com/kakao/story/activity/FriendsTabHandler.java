package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that acts on the friends tab currently selected; any index other than 0 to 2 does
 * nothing.
 */
final class FriendsTabHandler extends Handler {
    final FriendsActivity activity;

    FriendsTabHandler(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (FriendsActivity.tabIndex) {
            case 0:
                activity.friendListTab.stopRefresh();
                return;
            case 1:
                activity.recommendedTab.stopRefresh();
                return;
            case 2:
                // The third tab shows progress instead of stopping a refresh as the other two do.
                activity.requestedTab.showProgress();
                return;
            default:
                return;
        }
    }
}
