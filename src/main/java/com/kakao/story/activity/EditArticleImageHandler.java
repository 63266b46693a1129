/*
 * Handler for EditArticleActivity that branches on msg.obj: a non-null object calls onImageSaved,
 * while null shows the not-enough-memory filter alert and then asks CacheManager to terminate the
 * app.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.DialogHelper;

final class EditArticleImageHandler extends Handler
{

    EditArticleImageHandler(EditArticleActivity editarticleactivity)
    {
        super();
        activity = editarticleactivity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Only whether obj is null is checked; its value is never read.
        if(msg.obj != null)
        {
            EditArticleActivity.onImageSaved(activity);
        } else
        {
            (new DialogHelper(activity.activity)).showSimpleAlert(R.string.error_message_filter_fail_for_not_enough_memory);
            CacheManager.getInstance().terminateApp();
        }
    }

    final EditArticleActivity activity;
}
