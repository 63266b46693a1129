/*
 * Handles a further album page for StoryAlbumActivity: a null result marks the end of the list, a
 * non-null one replaces items and redraws the album, and acceptResult shows an error alert but,
 * unlike StoryAlbumLoadCallback, keeps the screen open.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class StoryAlbumMoreCallback extends ResultHandler
{

    StoryAlbumMoreCallback(StoryAlbumActivity activity)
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
        boolean flag;
        // Null signals the end of the list: showListEnd runs, items keeps its previous value and
        // false is returned; any other value is cast to ArrayList.
        if(data == null)
        {
            StoryAlbumActivity.showListEnd(activity);
            flag = false;
        } else
        {
            // items is overwritten, not appended to.
            activity.items = (ArrayList)data;
            StoryAlbumActivity.updateAlbum(activity);
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ StoryAlbumActivity::resultCode : ")).append(resultCode);
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showSimpleAlert(R.string.error_message_for_load_story_album_image);
        return false;
    }

    final StoryAlbumActivity activity;
}
