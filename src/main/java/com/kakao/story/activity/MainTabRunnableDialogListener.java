/*
 * Dialog button listener that runs the given callback, if there is one, and then cancels the
 * dialog; a null callback just cancels. The callback runs while the dialog is still open.
 */
package com.kakao.story.activity;

import android.content.DialogInterface;

final class MainTabRunnableDialogListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    final Runnable callback;

    MainTabRunnableDialogListener(MainTabActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.run();
        }
        dialogInterface.cancel();
    }
}
