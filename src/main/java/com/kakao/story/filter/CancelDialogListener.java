/*
 * On cancel, clears DialogHelper's shared alert dialog so that showAlertDialog can show a new one.
 */
package com.kakao.story.filter;

import android.content.DialogInterface;

final class CancelDialogListener implements
        android.content.DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogHelper.dismissAlert();
    }
}
