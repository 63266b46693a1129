/*
 * Finishes a download on the main handler. When the request has a view, the drawable fades in, or
 * the placeholder is set without fade. Then the handler is notified and the loader moves to the
 * next pending request.
 */
package com.kakao.story.http;

final class PostCallbackRunnable implements Runnable {
	final ImageDownloadTask owner;

	PostCallbackRunnable(ImageDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ImageLoader loader = owner.loader;
		ImageRequest download = owner.request;
		if (download.drawable != null) {
			if (download.view != null) {
				loader.applyDrawable(download.view, download.url, download.drawable, true);
			}
		} else if (loader.placeholder != null && download.view != null) {
			loader.applyDrawable(download.view, download.url, loader.placeholder, false);
		}
		ImageLoader.notifyCallback(download);
		loader.currentLoad = null;
		// Both flags are cleared before processNext, which returns at once while loading is true.
		loader.loading = false;
		loader.processNext();
	}
}
