/*
 * Dialog click listener for the image detail menu; the clicked index picks the action, and indexes
 * outside 0 to 3 do nothing.
 */
package com.kakao.story.activity;

import android.content.DialogInterface;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

/**
 * Handles the image menu: items 0 and 1 open the article editor, 2 opens the album, 3 deletes the
 * image.
 */
final class ImageDetailMenuListener implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    ImageDetailMenuListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String stringBuilder = "++ which : " + i;
        Logger.logDebugLine();
        switch (i) {
            case 0:
                // Both editor items pass type 2 and differ only in the last argument, 0 or 1.
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity, 2, 0));
                return;
            case 1:
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity, 2, 1));
                return;
            case 2:
                // Request code 2 lets the activity tell the album's result apart when it comes
                // back in onActivityResult.
                activity.startActivityForResult(IntentFactory.getStoryAlbumIntent(activity.activity, 0), 2);
                return;
            case 3:
                // Deletion is not immediate: a confirm dialog is shown first.
                ImageDetailActivity.showDeleteProfileImageConfirm(activity);
                return;
            default:
                return;
        }
    }
}
