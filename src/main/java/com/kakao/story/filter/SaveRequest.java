package com.kakao.story.filter;

import android.graphics.Bitmap;

/**
 * State shared by one save: SaveImageRunnable fills in saved, and SaveResultRunnable reads it
 * after.
 */
final class SaveRequest {
	Bitmap bitmap;
	String filePath;
	SaveCallback callback;
	boolean saved = false;

	public SaveRequest(String filePath, SaveCallback callback) {
		this.filePath = filePath;
		this.callback = callback;
	}
}
