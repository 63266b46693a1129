/*
 * Handler that, on any message, first marks the feeds activity ready and then ends its pull-down
 * refresh.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class FeedsUpdateHandler extends Handler {
    final FeedsActivity activity;

    FeedsUpdateHandler(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.setReady(true);
        activity.finishRefresh();
    }
}
