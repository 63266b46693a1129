/*
 * Completes the cache-lookup step of a queued load. A found drawable is shown and reported, and
 * the queue moves on. Otherwise an ImageDownloadTask for the request is stored as currentLoad and
 * run on the loader's executor.
 */
package com.kakao.story.http;

import android.graphics.drawable.Drawable;

import org.apache.http.HttpStatus;

final class DispatchRunnable implements Runnable {
	final ImageLoader loader;
	final AbstractLoadTask task;
	final ImageRequest request;
	final boolean cached;

	DispatchRunnable(ImageLoader loader, AbstractLoadTask task, ImageRequest request, boolean isCached) {
		this.loader = loader;
		this.task = task;
		this.request = request;
		cached = isCached;
	}

	@Override
	public final void run() {
		final Drawable drawable = task.drawable;
		if (drawable != null && request.view != null) {
			request.drawable = drawable;
			request.httpStatus = HttpStatus.SC_OK;

			loader.applyDrawable(request.view, request.url, request.drawable, cached);
			ImageLoader.notifyCallback(request);
			// loading must be false before processNext, or it returns without polling the next
			// request.
			loader.loading = false;
			loader.processNext();
		} else {
			// A request without a view is downloaded even when the lookup found a drawable;
			// loading stays true until PostCallbackRunnable clears it.
			loader.currentLoad = new ImageDownloadTask(loader, request);
			loader.executor.execute(loader.currentLoad);
		}
	}
}
