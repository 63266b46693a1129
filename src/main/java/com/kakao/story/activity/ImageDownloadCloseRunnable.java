/*
 * Callback of the image download error alert; when run it finishes the image detail activity held
 * by the owning callback.
 */
package com.kakao.story.activity;

final class ImageDownloadCloseRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ImageDownloadCloseRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.finish();
    }
}
