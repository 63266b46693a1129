/*
 * Handles the first album load for StoryAlbumActivity: handleResult replaces the activity's items
 * with the result list and redraws the album, while acceptResult shows an error alert whose
 * callback closes the activity.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class StoryAlbumLoadCallback extends ResultHandler
{

    StoryAlbumLoadCallback(StoryAlbumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        (new StringBuilder("++ StoryAlbumActivity::resultCode : ")).append(resultCode);
        Logger.logInfoLine();
        (new StringBuilder("++ data : ")).append(data);
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        // The cast is unchecked, and a null result is stored as items before updateAlbum runs.
        activity.items = (ArrayList)data;
        StoryAlbumActivity.updateAlbum(activity);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ StoryAlbumActivity::resultCode : ")).append(resultCode);
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        // Closing is deferred to the alert's callback, so the screen stays open until that
        // callback runs; passing this callback lets the runnable reach the activity.
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_load_story_album_image, new StoryAlbumErrorFinishRunnable(this));
        return false;
    }

    final StoryAlbumActivity activity;
}
