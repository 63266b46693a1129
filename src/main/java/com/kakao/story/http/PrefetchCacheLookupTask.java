/*
 * Cache lookup used by processNext: fills drawable from ImageCache at the request's size, for
 * DispatchRunnable to show or to fall back to a download.
 */
package com.kakao.story.http;

import com.kakao.story.filter.ImageCache;

final class PrefetchCacheLookupTask extends AbstractLoadTask {
	final ImageRequest request;

	PrefetchCacheLookupTask(ImageLoader loader, ImageRequest request) {
		super(loader);
		this.request = request;
	}

	@Override
	public final void run() {
		drawable = ImageCache.getInstance().load(request.url, request.category, request.width, request.height);
	}
}
