/*
 * Handler that reacts only to messages whose what is 200 by calling checkUploadAndPost on
 * WriteArticleActivity; any other what value, such as 0, has no effect.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.log.Logger;

final class WriteArticleUploadHandler extends Handler
{

    WriteArticleUploadHandler(WriteArticleActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if(msg.what == 200)
        {
            (new StringBuilder("++ isCompleteUploadImage : ")).append(String.valueOf(activity.uploadCompleted));
            Logger.logDebugLine();
            activity.checkUploadAndPost();
        }
    }

    final WriteArticleActivity activity;
}
