/*
 * Loads images into ImageViews through a disk cache, with a serial network queue behind it. load
 * tags the view with the wanted url and looks the image up in ImageCache, inline when cached or on
 * isMb86 devices and through BackgroundExecutor otherwise; DisplayTask then shows a hit or queues
 * the request. processNext takes one queued request at a time under the loading flag, repeats the
 * lookup and downloads on a miss, and the completion callbacks clear loading and call processNext
 * again. applyDrawable compares the view's tag url, so a result that arrives after the view was
 * given another url is skipped.
 */
package com.kakao.story.http;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.filter.BackgroundExecutor;
import com.kakao.story.filter.ImageCache;
import com.kakao.story.filter.ImageCacheException;
import com.kakao.story.filter.Disposable;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;

import java.io.InputStream;
import java.util.Queue;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ImageLoader implements Disposable {

	/**
	 * Bound to the looper of the thread that constructs the loader; downloads post their
	 * completion here, so views are updated on that thread.
	 */
	final Handler mainHandler = new Handler();
	/**
	 * Shown by PostCallbackRunnable when a download yields no drawable; when null the view is left
	 * as it is.
	 */
	Drawable placeholder;
	Queue<ImageRequest> pendingRequests = new LinkedList<ImageRequest>();
	/**
	 * True while the request taken by processNext is being dispatched or downloaded, keeping at
	 * most one in flight.
	 */
	boolean loading = false;
	Executor executor;
	ImageDownloadTask currentLoad;

	private static ImageLoader instance;

	/**
	 * constructor<br>
	 * check parallel lookup count (4, or 1 on mb86 devices)
	 */
	protected ImageLoader() {
		if (DeviceInfo.getInstance().isMb86())
			this.executor = Executors.newFixedThreadPool(1);
		else
			this.executor = Executors.newFixedThreadPool(4);
	}

	/**
	 * save image and decode image
	 * @param request
	 * @param in
	 * @return drawable
	 * @throws HttpRequestException
	 */
	protected static Drawable saveAndDecode(final ImageRequest request, final InputStream in) throws HttpRequestException {
		// Saves the raw stream into ImageCache first, then decodes it back from the cache at the
		// request's size, the same path a cache hit takes; a save failure becomes
		// HttpRequestException.
		try {
			ImageCache.getInstance().save(request.url, request.category, in);
		} catch (ImageCacheException e) {
			throw new HttpRequestException("failed to save drawable", e);
		}
		return ImageCache.getInstance().load(request.url, request.category, request.width, request.height);

	}

	/**
	 * singleton pattern
	 * @return instance
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
			// let go with the application's other singletons, with any load still pending
			GlobalApplication.getInstance().addDisposable(instance);
		}
		return instance;
	}

	@Override
	public final void dispose() {
		// Only the static reference is dropped; the next getInstance builds a fresh loader with
		// its own executor and empty queue.
		instance = null;
	}

	final void applyDrawable(final ImageView targetView, final String url, final Drawable drawable, final boolean animate) {
		ImageTag tag = (ImageTag) targetView.getTag();
		// A fresh tag has no url, so the check below fails and an untagged view is left unchanged.
		if (tag == null) {
			tag = new ImageTag(this);
		}

		if (url.equals(tag.url)) {
			if (drawable != null) {
				if (animate) {
					Animation animation = AnimationUtils.loadAnimation(targetView.getContext(), R.anim.fade_in_short);
					targetView.startAnimation(animation);
				}
				// hash records which drawable the view now shows.
				tag.hash = drawable.hashCode();
				targetView.setTag(tag);

			}
			targetView.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
		} else {
			Logger.logWarn("skip setImageDrawable case of %s not equals %s", url, targetView.getTag());
		}
	}

	/**
	 * load next pending request unless one is already loading
	 */
	final synchronized void processNext() {
		if (loading || pendingRequests.isEmpty())
			return;

		loading = true;
		ImageRequest request = pendingRequests.poll();

		// isCached both picks inline versus background lookup and becomes DispatchRunnable's
		// fade-in flag.
		boolean isCached = ImageCache.getInstance().isCached(request.url, request.category);
		AbstractLoadTask lookupTask = new PrefetchCacheLookupTask(this, request);
		Runnable callback = new DispatchRunnable(this, lookupTask, request, isCached);

		if (isCached || DeviceInfo.getInstance().isMb86()) {
			lookupTask.run();
			callback.run();
		} else {
			BackgroundExecutor.getInstance().execute(lookupTask, callback);
		}
	}

	/**
	 * Sends what 2 with the drawable, or what 1 with an Exception describing the request, which
	 * MessageHandler routes to processResult or acceptMessage; a request with no handler is
	 * skipped.
	 */
	static void notifyCallback(ImageRequest request) {
		if (request.handler != null) {
			Bundle bundle = new Bundle();
			Message message;
			if (request.drawable != null) {
				message = Message.obtain(request.handler, 2, request.drawable);
			} else {
				message = Message.obtain(request.handler, 1, new Exception(String.format("loaded drawable is null !!, data is %s", request.toString())));
			}
			message.setData(bundle);
			request.handler.sendMessage(message);
		}
	}

	public final void load(final ImageView view, final String url, final boolean cache) {
		ImageRequest request = new ImageRequest(view, url, cache);

		if (StringUtils.isEmpty(request.url)) {
			Logger.logWarnLine();
			notifyCallback(request);
			return;
		}

		if (request.view != null) {
			ImageTag tagData = (ImageTag) request.view.getTag();
			if (tagData == null) {
				tagData = new ImageTag(this);
			}

			// Writing the url before the lookup makes it the only url applyDrawable accepts for
			// this view; a later load on the same view overwrites it, so the older result is
			// dropped.
			tagData.url = request.url;
			request.view.setTag(tagData);
		}

		boolean isCached = ImageCache.getInstance().isCached(request.url, request.category);
		final AbstractLoadTask lookupTask = new DiskCacheLookupTask(this, request);
		final Runnable callback = new DisplayTask(this, lookupTask, request);

		if (isCached || DeviceInfo.getInstance().isMb86()) {
			lookupTask.run();
			callback.run();
		} else {
			BackgroundExecutor.getInstance().execute(lookupTask, callback);
		}
	}
}
