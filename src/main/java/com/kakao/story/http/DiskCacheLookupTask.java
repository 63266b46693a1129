/*
 * Cache lookup for ImageLoader.load: loads the request's url and category from ImageCache, sized
 * to width and height, into drawable for DisplayTask to read.
 */
package com.kakao.story.http;

import com.kakao.story.filter.ImageCache;

final class DiskCacheLookupTask extends AbstractLoadTask {
	final ImageRequest request;

	DiskCacheLookupTask(ImageLoader loader, ImageRequest request) {
		super(loader);
		this.request = request;
	}

	@Override
	public final void run() {
		drawable = ImageCache.getInstance().load(request.url, request.category, request.width, request.height);
	}
}
