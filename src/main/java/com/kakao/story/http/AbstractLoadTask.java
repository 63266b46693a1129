/*
 * Base for lookup runnables whose run leaves its result in drawable for the paired callback.
 */
package com.kakao.story.http;

import android.graphics.drawable.Drawable;

abstract class AbstractLoadTask implements Runnable {
	Drawable drawable;
	final ImageLoader loader;

	AbstractLoadTask(ImageLoader loader) {
		this.loader = loader;
	}
}
