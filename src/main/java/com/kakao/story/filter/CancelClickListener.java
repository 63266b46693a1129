/*
 * Dialog button handler that cancels its dialog. Its callback is always null here, so the callback
 * branch never runs, and the owner field is only stored.
 */
package com.kakao.story.filter;

import android.content.DialogInterface;

final class CancelClickListener implements
        android.content.DialogInterface.OnClickListener {
    final DialogHelper owner;
    final Runnable callback;

    CancelClickListener(DialogHelper dialoghelper) {
        super();
        owner = dialoghelper;
        callback = null;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.run();
        }

        dialogInterface.cancel();
    }
}
