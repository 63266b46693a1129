package com.kakao.story.activity;

/**
 * Runnable that starts the image download for its activity.
 */
final class ImageDetailRunnable implements Runnable {
    final ImageDetailActivity activity;

    ImageDetailRunnable(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ImageDetailActivity.downloadImage(activity);
    }
}
