/*
 * Does the background work of saveImageAsync. It saves the request's bitmap, or else its file,
 * into the gallery under a title made from the app name and the current time. It then asks the
 * media scanner to index the result, and records the outcome in request.saved for
 * SaveResultRunnable. When both bitmap and filePath are null, nothing is saved and the request
 * counts as failed.
 */
package com.kakao.story.filter;

import android.net.Uri;
import android.text.format.DateFormat;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;

final class SaveImageRunnable implements Runnable {
	final SaveRequest request;

	SaveImageRunnable(final SaveRequest request) {
		this.request = request;
	}

	@Override
	public final void run() {
		String savedPath = null;

		if (request.bitmap != null) {
			String title = String.format("%s_%s", GlobalApplication.getInstance()
							.getString(R.string.app_name),
					DateFormat.format("yyyy_MM_dd kk:mm", System.currentTimeMillis()).toString());

			savedPath = MediaStoreUtils.saveBitmapToGallery(GlobalApplication.getInstance()
					.getContentResolver(), request.bitmap, title);
		} else if (request.filePath != null) {
			try {
				String title = String.format("%s_%s", GlobalApplication.getInstance()
								.getString(R.string.app_name),
						DateFormat.format("yyyy_MM_dd kk:mm", System.currentTimeMillis())
								.toString());
				savedPath = MediaStoreUtils.saveFileToGallery(GlobalApplication.getInstance()
						.getContentResolver(), request.filePath, title);
			} catch (Exception e) {
				Logger.logErrorError(e);
			}
		}

		if (savedPath != null) {
			request.saved = true;
			// The saved path is a content URI string, so it is parsed back into a Uri for the scan
			// broadcast.
			MediaStoreUtils.scanMediaFile(GlobalApplication.getInstance(), Uri.parse(savedPath));
		} else {
			request.saved = false;
		}
	}
}
