package com.kakao.story.activity;

import com.kakao.story.widget.ScrollCallback;

/**
 * Scroll callback that loads more feeds whenever its action fires.
 */
final class FeedsLoadMoreListener implements ScrollCallback {
    final FeedsActivity activity;

    FeedsLoadMoreListener(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.loadMore();
    }
}
