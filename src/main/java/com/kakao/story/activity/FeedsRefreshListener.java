/*
 * Refresh callback that sets the owning FeedsActivity's pendingRefresh flag before calling
 * refreshFeeds, so the flag is already set while the reload runs.
 */
package com.kakao.story.activity;

import com.kakao.story.widget.OnRefreshListener;

final class FeedsRefreshListener
    implements OnRefreshListener
{

    final FeedsActivity activity;

    FeedsRefreshListener(FeedsActivity feedsactivity)
    {
        activity = feedsactivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.pendingRefresh = true;
        activity.refreshFeeds();
    }
}
