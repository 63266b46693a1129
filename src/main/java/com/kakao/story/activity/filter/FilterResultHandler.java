/*
 * Receives filter results on the handler's thread and always hides the progress indicator. It then
 * either swaps the result into the preview, or, when the message carries no bitmap, shows an alert
 * and terminates the app.
 */
package com.kakao.story.activity.filter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.DialogHelper;

final class FilterResultHandler extends Handler {
	final ImageFilterController controller;

	FilterResultHandler(ImageFilterController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		this.controller.activity.hideProgress();
		if (bitmap != null) {
			this.controller.previewView.setImageBitmap(bitmap);
			// The new bitmap is shown first and only then is the old preview recycled, so the view
			// never holds a recycled bitmap; the new one becomes the preview that later gets saved
			// or uploaded.
			if (this.controller.previewBitmap != null) {
				this.controller.previewBitmap.recycle();
			}
			this.controller.previewBitmap = bitmap;
			return;
		}
		// A missing result bitmap means the filter ran out of memory
		new DialogHelper(this.controller.activity).showSimpleAlert(R.string.error_message_filter_fail_for_not_enough_memory);
		CacheManager.getInstance().terminateApp();
	}
}
