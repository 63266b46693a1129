package com.kakao.story.activity;

import com.kakao.story.widget.OnLoadMoreListener;

/**
 * Scroll callback that loads more feeds whenever its action fires.
 */
final class FeedsLoadMoreListener implements OnLoadMoreListener {
    final FeedsActivity activity;

    FeedsLoadMoreListener(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        // There is no guard here, so every onLoadMore call reaches loadMore.
        activity.loadMore();
    }
}
