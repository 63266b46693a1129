/*
 * Mutable state of one image load passed between the loader's tasks: view, url and category
 * identify it, width and height size the cached decode, and the tasks fill in drawable and
 * httpStatus for notifyCallback to report to handler.
 */
package com.kakao.story.http;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

public final class ImageRequest {
	public ImageView view;
	public String url;
	public String category;
	public Drawable drawable;
	public boolean cache;
	public boolean resolved;
	public Handler handler;
	public int width;
	public int height;
	public boolean autoRotate;
	/**
	 * Stays -1 until a task records a status: 200 for a shown cache hit, the fetcher's code, or
	 * 503.
	 */
	public int httpStatus = -1;

	public ImageRequest(final ImageView view, final String url, final boolean cache) {
		this.view = view;
		this.url = url;
		this.category = null;
		this.cache = cache;
		this.resolved = false;
		this.handler = null;
		this.width = 0;
		this.height = 0;
		this.autoRotate = false;
	}

	@Override
	public final String toString() {
		return String.format("url => %s, category => %s, drawable => %s, cache => %s, handler => %s, httpStatus => %s", url, category, drawable, cache, handler, httpStatus);
	}

}
