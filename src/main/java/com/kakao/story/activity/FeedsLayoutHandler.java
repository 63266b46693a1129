/*
 * Handler that rebuilds the feeds screen on any message: it sets the news layout, empties the old
 * list view's parent, drops the articles, adapter, footer and paging flags, re-creates the views,
 * then registers for push.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.protocol.PushNotifier;

final class FeedsLayoutHandler extends Handler {
    final FeedsActivity activity;

    FeedsLayoutHandler(FeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.setContentView(R.layout.layout_news);
        if (activity.listView != null) {
            ((ViewGroup) activity.listView.getParent()).removeAllViews();
        }
        // These are reset before initViews so it starts with no articles, adapter or footer and
        // with neither loadingMore nor pendingRefresh set.
        activity.articles = null;
        activity.adapter = null;
        activity.loadingMore = false;
        activity.footerLayout = null;
        activity.pendingRefresh = false;
        activity.initViews();
        PushNotifier.getInstance().registerC2dm();
    }
}
