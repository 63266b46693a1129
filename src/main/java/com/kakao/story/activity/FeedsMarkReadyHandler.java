package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its content, marks the activity ready; the message is ignored.
 */
final class FeedsMarkReadyHandler extends Handler {
	final FeedsActivity activity;

	FeedsMarkReadyHandler(FeedsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Runs on the handler's looper thread, so setReady is called on that thread.
		this.activity.setReady(true);
	}
}
