/*
 * Handler that, on any message, hides a visible friends badge and makes the friends screen select
 * its requested tab; if the badge is already hidden it does nothing. The friends tab click
 * listener runs the same step.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MainTabFriendsHandler extends Handler {
    final MainTabActivity activity;

    MainTabFriendsHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.friendsBadge.getVisibility() == View.VISIBLE) {
            activity.friendsBadge.setVisibility(View.GONE);
            FriendsActivity.selectRequestedTab();
        }
    }
}
