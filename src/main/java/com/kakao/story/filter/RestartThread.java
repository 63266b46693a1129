package com.kakao.story.filter;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's start screen again once the app has been torn down, then lets CacheManager
 * terminate again.
 */
final class RestartThread extends Thread {
	final CacheManager manager;
	final Context context;

	RestartThread(final CacheManager manager, final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
			// drops whatever is left of the old task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}
		// This runs even without a launch intent, so the terminating state is always cleared.
		CacheManager.clearTerminating(manager);
	}
}
