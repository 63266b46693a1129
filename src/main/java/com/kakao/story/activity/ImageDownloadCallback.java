/*
 * Result handler for the image download: handleResult hides the waiting dialog and, when a bitmap
 * arrives, stores it on the activity, sets its density and shows it in the photo view;
 * acceptResult shows an alert whose callback closes the screen.
 */
package com.kakao.story.activity;

import android.graphics.Bitmap;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ScreenScale;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ImageDownloadCallback extends ResultHandler {
    final ImageDetailActivity activity;

    ImageDownloadCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleResult(int resultCode, Object obj) {
        String stringBuilder = "++ resultCode : " + resultCode;
        Logger.logInfoLine();
        activity.dialogHelper.hideWaiting();
        // A null result leaves the current bitmap and photo view unchanged.
        if (obj != null) {
            activity.bitmap = (Bitmap) obj;
            // The density is set to ScreenScale.referenceDpi so density-aware drawing scales the
            // bitmap from that dpi.
            activity.bitmap.setDensity(ScreenScale.referenceDpi);
            activity.photoView.setImageBitmap(activity.bitmap);
        }
        return false;
    }

    @Override
    public final boolean acceptResult(int i, Object obj) {
        activity.dialogHelper.hideWaiting();
        activity.dialogHelper.showAlertWithCallback(R.string.error_message_for_image_image_download, new ImageDownloadCloseRunnable(this));
        return false;
    }
}
