package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.filter.StringUtils;

/**
 * Handler that registers the listener only when the invitation cache holds text.
 */
final class MainTabNetworkHandler extends Handler {
    final MainTabActivity activity;

    MainTabNetworkHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (StringUtils.isNotEmpty(activity.invitationCache.getAccessToken())) {
            activity.registerListener();
        }
    }
}
