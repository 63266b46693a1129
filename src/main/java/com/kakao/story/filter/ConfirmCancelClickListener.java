/*
 * Dialog button handler that runs the given callback, if any, and then cancels the dialog. The
 * callback therefore runs while the dialog is still showing, and the owner is only stored.
 */
package com.kakao.story.filter;

import android.content.DialogInterface;

final class ConfirmCancelClickListener implements
        android.content.DialogInterface.OnClickListener {
    final DialogHelper owner;
    final Runnable callback;

    ConfirmCancelClickListener(DialogHelper dialoghelper, Runnable runnable) {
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
