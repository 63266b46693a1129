package com.kakao.story.activity;

import android.app.Activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

/**
 * Handles setting the chosen album image as the profile or background image.
 */
final class StoryAlbumSelectCallback extends ResultHandler
{

    StoryAlbumSelectCallback(StoryAlbumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // RESULT_OK tells the caller that the background was changed before
        // this screen closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // Success returns false and an error returns true, the reverse of StoryAlbumMoreCallback's
        // handleResult.
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ PutProfileSetting::onDidError( ")).append(resultCode).append(" )");
        Logger.logDebugLine();
        // On failure the screen stays open, and only an alert is shown.
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showSimpleAlert(R.string.fail_upload_bg_image);
        return true;
    }

    final StoryAlbumActivity activity;
}
