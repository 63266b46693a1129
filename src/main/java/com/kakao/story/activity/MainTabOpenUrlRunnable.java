/*
 * Runnable that, when run, starts the main tab activity on the view intent IntentFactory builds
 * for the stored URL.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.IntentFactory;

final class MainTabOpenUrlRunnable implements Runnable {
    final MainTabActivity activity;
    final String url;

    MainTabOpenUrlRunnable(MainTabActivity activity, String str) {
        this.activity = activity;
        url = str;
    }

    @Override
    public final void run() {
        activity.startActivity(IntentFactory.getViewIntentForUrl(url));
    }
}
