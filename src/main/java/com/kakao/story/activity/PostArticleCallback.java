/*
 * Finishes posting an article from WriteArticleActivity: handleResult stores the permission, hides
 * waiting, saves the image if enabled, dispatches SUMIT_NEW_ARTICLE with no payload and starts the
 * main tab intent, while acceptResult only hides waiting and shows the post-failure alert.
 */
package com.kakao.story.activity;

import android.content.Intent;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.StorySettings;

/**
 * Handles the post-article result. permission is the one that was used, and it is saved only
 * after success.
 */
final class PostArticleCallback extends ResultHandler
{

    PostArticleCallback(WriteArticleActivity activity, int permission)
    {
        super();
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        StorySettings.getInstance().setPermission(permission);
        activity.dialogHelper.hideWaiting();
        WriteArticleActivity.saveImageIfEnabled(activity);
        NotificationCenter.getInstance().dispatchEvent("SUMIT_NEW_ARTICLE", null);
        // The main tab intent carries index 0 and is built from the activity's activity field, but
        // it is started from the WriteArticleActivity itself.
        Intent intent = IntentFactory.getMainTabIntentWithIndex(activity.activity, 0);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_post_article);
        // On this path the screen stays open and the stored permission is left unchanged.
        return false;
    }

    final WriteArticleActivity activity;
    final int permission;
}
