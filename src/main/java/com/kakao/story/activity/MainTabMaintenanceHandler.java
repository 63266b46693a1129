package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.model.Attachment;

/**
 * Handler that shows an image dialog for an Attachment message, using its url and thumbnail url.
 */
final class MainTabMaintenanceHandler extends Handler {
    final MainTabActivity activity;

    MainTabMaintenanceHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Attachment attachment = (Attachment) message.obj;
        // A message without an attachment is ignored.
        if (attachment != null) {
            String url = attachment.getUrl();
            String thumbnailUrl = attachment.getThumbnailUrl();
            activity.dialogHelper.showConfirmDialog(url, thumbnailUrl, new DeferredRefreshTask(this));
        }
    }
}
