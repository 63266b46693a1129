/*
 * Handler that, on any message, sets the main tab index back to home (0) unless the profile tab
 * (1) is current; it changes only the index and selects no tab.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class MainTabArticlePostedHandler extends Handler {
    final MainTabActivity activity;

    MainTabArticlePostedHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.currentIndex != 1) {
            activity.currentIndex = 0;
        }
    }
}
