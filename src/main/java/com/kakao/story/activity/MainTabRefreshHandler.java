/*
 * Handler that, on any message, fetches the main tab badge counts and then registers for push
 * through PushNotifier; the message contents are ignored.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.protocol.PushNotifier;

final class MainTabRefreshHandler extends Handler {
    final MainTabActivity activity;

    MainTabRefreshHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.fetchBadgeCounts();
        PushNotifier.getInstance().registerC2dm();
    }
}
