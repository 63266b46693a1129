/*
 * Handler that ends the feeds activity's pull-down refresh on any message; the message contents
 * are ignored.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class FeedsRefreshHandler extends Handler {
    final FeedsActivity activity;

    FeedsRefreshHandler(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.finishRefresh();
    }
}
