package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.model.ServerAlert;

/**
 * Handler that shows a confirm dialog for a ServerAlert message, using its title and message.
 */
final class MainTabMaintenanceHandler extends Handler {
    final MainTabActivity activity;

    MainTabMaintenanceHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // message.obj must be a ServerAlert or null. Any other type throws ClassCastException.
        ServerAlert alert = (ServerAlert) message.obj;
        // A message without an alert is ignored.
        if (alert != null) {
            String title = alert.getTitle();
            String alertMessage = alert.getMessage();
            // Confirming the dialog runs MainTabExitTask, which clears notifications and then ends
            // the app.
            activity.dialogHelper.showConfirmDialog(title, alertMessage, new MainTabExitTask(this));
        }
    }
}
