/*
 * Attaches the popup's view to its window manager as a translucent, wrap-content overlay at the
 * popup's stored position.
 */
package com.kakao.story.widget;

import android.graphics.PixelFormat;
import android.view.WindowManager;

final class OverlayAddTask implements Runnable {
	final OverlayPopup popup;

	OverlayAddTask(OverlayPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		// The two flags keep the overlay from taking focus or touches, so input goes to the window
		// beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.WRAP_CONTENT,
			popup.posX,
			popup.posY,
			WindowManager.LayoutParams.TYPE_APPLICATION,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			PixelFormat.TRANSLUCENT);
		try {
			popup.windowManager.addView(popup.popupView, params);
		} catch (IllegalStateException e) {
			// already added: update its layout instead
			popup.windowManager.updateViewLayout(popup.popupView, params);
		}
	}
}
