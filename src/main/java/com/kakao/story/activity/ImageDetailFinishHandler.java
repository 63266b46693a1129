/*
 * Handler that closes the image detail screen on any message, ignoring its contents.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ImageDetailFinishHandler extends Handler {
    final ImageDetailActivity activity;

    ImageDetailFinishHandler(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.finish();
    }
}
