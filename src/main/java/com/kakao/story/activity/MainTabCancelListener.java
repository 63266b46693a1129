/*
 * Dialog button listener that cancels the dialog; callback is a final field set to null, so a
 * click only cancels.
 */
package com.kakao.story.activity;

import android.content.DialogInterface;

final class MainTabCancelListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;
    final Runnable callback = null;

    MainTabCancelListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.run();
        }
        dialogInterface.cancel();
    }
}
