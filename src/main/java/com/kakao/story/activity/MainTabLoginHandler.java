package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.filter.StringUtils;

/**
 * Handler that requests the account settings only when the session holds an access token; it
 * does the same as the network handler.
 */
final class MainTabLoginHandler extends Handler {
    final MainTabActivity activity;

    MainTabLoginHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // An empty access token skips the request. The message content is never read.
        if (StringUtils.isNotEmpty(activity.session.getAccessToken())) {
            activity.requestAccountSettings();
        }
    }
}
