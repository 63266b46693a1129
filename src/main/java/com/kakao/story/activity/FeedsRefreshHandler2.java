package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its content, turns loading-more on; the message is ignored.
 */
final class FeedsRefreshHandler2 extends Handler {
	final FeedsActivity activity;

	FeedsRefreshHandler2(FeedsActivity paramFeeds2Activity) {
		this.activity = paramFeeds2Activity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		this.activity.setReady(true);
	}
}
