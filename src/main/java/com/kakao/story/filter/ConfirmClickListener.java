/*
 * Handles the OK button of a confirm dialog by running the optional callback before cancelling the
 * dialog. An exception from the callback leaves the dialog open, and the owner is only stored.
 */
package com.kakao.story.filter;

import android.content.DialogInterface;

final class ConfirmClickListener implements
        android.content.DialogInterface.OnClickListener {
    final DialogHelper owner;
    final Runnable callback;

    ConfirmClickListener(DialogHelper dialoghelper, Runnable runnable) {
        super();
        owner = dialoghelper;
        callback = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.run();
        }

        dialogInterface.cancel();
    }
}
