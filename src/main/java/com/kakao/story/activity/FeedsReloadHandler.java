/*
 * Handler that refreshes the feeds only when the message's obj is the Integer 0; other values are
 * ignored.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class FeedsReloadHandler extends Handler {
    final FeedsActivity activity;

    FeedsReloadHandler(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // obj must be a non-null Integer, or the cast or unboxing throws.
        if (((Integer) message.obj).intValue() == 0) {
            activity.refreshFeeds();
        }
    }
}
