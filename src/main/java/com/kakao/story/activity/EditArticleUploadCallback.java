/*
 * Finishes an image upload for EditArticleActivity: handleResult hides the waiting dialog and,
 * depending on requestType, broadcasts imagePath through NotificationCenter and closes the screen,
 * while acceptResult keeps the screen open and shows the image-upload error alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class EditArticleUploadCallback extends ResultHandler
{

    EditArticleUploadCallback(EditArticleActivity editarticleactivity)
    {
        super();
        activity = editarticleactivity;
    }

    @Override
    public final boolean handleResult(int i, Object obj)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        // requestType 1 dispatches EDIT_PROFILE_BG_CHANGED and 2 dispatches
        // EDIT_PROFILE_IMG_CHANGED, each followed by EDIT_IMAGE_COMPLETE with the same imagePath.
        // Any other value only hides the waiting dialog and leaves the activity open.
        if(activity.requestType == 1)
        {
            NotificationCenter.getInstance().dispatchEvent("EDIT_PROFILE_BG_CHANGED", activity.imagePath);
            NotificationCenter.getInstance().dispatchEvent("EDIT_IMAGE_COMPLETE", activity.imagePath);
            activity.finish();
        } else
        if(activity.requestType == 2)
        {
            NotificationCenter.getInstance().dispatchEvent("EDIT_PROFILE_IMG_CHANGED", activity.imagePath);
            NotificationCenter.getInstance().dispatchEvent("EDIT_IMAGE_COMPLETE", activity.imagePath);
            activity.finish();
        }
        // Both methods return false on every branch.
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        (new StringBuilder("++ uploadImageData::onDidError( ")).append(resultCode).append(" )");
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_image_upload);
        return false;
    }

    final EditArticleActivity activity;
}
