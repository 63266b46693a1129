package com.kakao.story.activity;

import com.kakao.story.widget.OnLoadMoreListener;

/**
 * Scroll callback that reloads the feeds whenever its action fires.
 */
final class FeedsRetryListener implements OnLoadMoreListener {
    final FeedsActivity activity;

    FeedsRetryListener(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadMore();
    }
}
