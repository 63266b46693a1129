/*
 * Runnable that forwards a scheduled timeout to its popup's onTimeout handler.
 */
package com.kakao.story.widget;

final class AutoHideTask implements Runnable {
	final OverlayPopup popup;

	AutoHideTask(OverlayPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void run() {
		popup.onTimeout();
	}
}
