/*
 * Handler that finishes the BaseActivity for any message it receives and ignores the message's
 * fields.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityFinishHandler extends Handler
{

    BaseActivityFinishHandler(BaseActivity baseactivity)
    {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        activity = baseactivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        activity.finish();
    }

    final BaseActivity activity;
}
