/*
 * Casts each incoming message's obj to a Feed and passes it to FeedsActivity.updateArticle,
 * running on the looper of the thread that built the handler.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.model.Feed;

final class FeedsHandler extends Handler
{

    final FeedsActivity activity;

    FeedsHandler(FeedsActivity feedsactivity)
    {
        super();
        activity = feedsactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        Feed feed = (Feed)message.obj;
        activity.updateArticle(feed);
    }
}
