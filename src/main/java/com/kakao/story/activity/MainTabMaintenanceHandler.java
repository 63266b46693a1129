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
        ServerAlert attachment = (ServerAlert) message.obj;
        // A message without an attachment is ignored.
        if (attachment != null) {
            String url = attachment.getTitle();
            String thumbnailUrl = attachment.getMessage();
            activity.dialogHelper.showConfirmDialog(url, thumbnailUrl, new MainTabExitTask(this));
        }
    }
}
