/*
 * Save callback that deletes the given file once a save finishes, on success and on failure alike;
 * on failure it also shows a save-error toast on the image screen.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.SaveCallback;

import java.io.File;

final class FileDeleteCallback implements SaveCallback {
    final ImageDetailActivity activity;
    final File file;

    FileDeleteCallback(ImageDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onSaveSuccess() {
        file.delete();
    }

    @Override
    public final void onSaveFailure() {
        file.delete();
        activity.dialogHelper.showToast(activity.getString(R.string.error_message_for_save_photo2));
    }
}
