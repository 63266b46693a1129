/*
 * Downloads one ImageRequest on the loader's executor. It fetches the url with short timeouts,
 * records the HTTP status and has ImageLoader.saveAndDecode cache and decode the stream. It then
 * posts PostCallbackRunnable to the main handler, which shows the result and starts the next
 * queued load.
 */
package com.kakao.story.http;

import java.io.InputStream;

import org.apache.http.HttpStatus;

import com.kakao.story.log.Logger;

final class ImageDownloadTask implements Runnable {
	public ImageRequest request;

	private HttpFetcher fetcher;

	final Runnable postRunnable;
	final ImageLoader loader;

	public ImageDownloadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		postRunnable = new PostCallbackRunnable(this);
		this.request = request;
	}

	/**
	 * close fetcher quietly;
	 */
	private void closeQuietly() {
		try {
			if (fetcher != null) {
				fetcher.close();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void run() {
		fetcher = null;
		InputStream inStream = null;

		try {
			Logger.logDebug("download image [%s] %s", request.category, request.url);

			// A null url fetches nothing: drawable stays null, httpStatus stays -1, and the
			// callback is still posted.
			if (request.url != null) {

				fetcher = new HttpFetcher(request.url);
				fetcher.useShortConnectTimeout();
				fetcher.useShortSocketTimeout();
				inStream = fetcher.openStream();

				request.httpStatus = fetcher.getStatusCode();
				if (inStream != null) {
					request.drawable = ImageLoader.saveAndDecode(request, inStream);
				} else {
					Logger.logWarn("inStream is null %s", request.url);
				}
			}

		} catch (Exception e) {
			if (fetcher != null) {
				request.httpStatus = fetcher.getStatusCode();
			} else {
				// 503 stands for a failure before any fetcher existed to report a status.
				request.httpStatus = HttpStatus.SC_SERVICE_UNAVAILABLE;
			}
			Logger.logWarnError(e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (Exception e) {
					Logger.logErrorError(e);
				}
			}

			closeQuietly();
		}
		fetcher = null;
		// Posted on every path, success or failure, because only PostCallbackRunnable clears
		// loading here and lets the queue move on.
		loader.mainHandler.post(postRunnable);
	}
}
