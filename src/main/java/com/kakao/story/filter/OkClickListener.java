/*
 * Cancels the alert dialog, which fires its cancel listener. The callback field is always null, so
 * nothing else runs.
 */
package com.kakao.story.filter;

import android.content.DialogInterface;

final class OkClickListener implements
        android.content.DialogInterface.OnClickListener {
    final Runnable callback = null;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        if (callback != null) {
            callback.run();
        }

    }
}
