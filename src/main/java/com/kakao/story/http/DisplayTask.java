/*
 * Callback for ImageLoader.load after the disk lookup. A hit with a view is shown without fade-in
 * and reported to the handler. Anything else joins pendingRequests for the serial download path
 * driven by processNext.
 */
package com.kakao.story.http;

import java.util.Iterator;

import org.apache.http.HttpStatus;

final class DisplayTask implements Runnable {
	final ImageLoader loader;
	final AbstractLoadTask task;
	final ImageRequest request;

	DisplayTask(ImageLoader loader, AbstractLoadTask task, ImageRequest request) {
		super();
		this.loader = loader;
		this.task = task;
		this.request = request;
	}

	@Override
	public final void run() {
		if (this.task.drawable != null && request.view != null) {
			this.loader.applyDrawable(request.view, request.url, this.task.drawable, false);
			request.drawable = this.task.drawable;
			request.httpStatus = HttpStatus.SC_OK;
			ImageLoader.notifyCallback(request);
		} else {
			// replace an older pending request for the same view (or url)
			for (Iterator<ImageRequest> it = loader.pendingRequests.iterator(); it.hasNext();) {
				ImageRequest r = it.next();
				// Matching uses the view when there is one, so only the latest request per view
				// stays pending; a view-less request matches by url instead.
				if (request.view != null) {
					if (request.view.equals(r.view)) {
						it.remove();
						break;
					}
				} else if (request.url != null) {
					if (r.url.equals(request.url)) {
						it.remove();
						break;
					}
				}
			}
			// The replacing request goes to the tail, behind requests that were already waiting.
			loader.pendingRequests.add(request);
			loader.processNext();

		}
	}
}
