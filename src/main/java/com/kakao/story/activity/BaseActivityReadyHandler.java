/*
 * Handler that, on any message, marks the BaseActivity ready and hides its waiting indicator
 * without reading the message.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityReadyHandler extends Handler
{

    BaseActivityReadyHandler(BaseActivity baseactivity)
    {
        super();
        activity = baseactivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        activity.ready = true;
        activity.dialogHelper.hideWaiting();
    }

    final BaseActivity activity;
}
