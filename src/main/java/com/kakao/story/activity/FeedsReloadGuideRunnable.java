/*
 * Callback of the feeds error alert built in FeedsLoadCallback; when run it shows a custom toast
 * with the reload icon and the reload-guide message.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;

final class FeedsReloadGuideRunnable implements Runnable {
    final FeedsLoadCallback callback;

    FeedsReloadGuideRunnable(FeedsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.showCustomToast(R.drawable.icon_story_reload, R.string.message_for_reload_feed_guide);
    }
}
