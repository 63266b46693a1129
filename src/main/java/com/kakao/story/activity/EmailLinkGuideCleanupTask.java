package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

/**
 * Terminates the app; nothing on the activity is touched.
 */
final class EmailLinkGuideCleanupTask
  implements Runnable {
	final EmailLinkGuideActivity activity;

	EmailLinkGuideCleanupTask(EmailLinkGuideActivity paramEmailLinkGuideActivity) {
		this.activity = paramEmailLinkGuideActivity;
	}

	@Override
	public final void run() {
		CacheManager.getInstance().terminateApp();
	}
}
