package com.kakao.story.activity;

import com.kakao.story.widget.ScrollCallback;

/**
 * Scroll callback that reloads the feeds whenever its action fires.
 */
final class FeedsRetryListener implements ScrollCallback {
    final FeedsActivity activity;

    FeedsRetryListener(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.loadMore();
    }
}
