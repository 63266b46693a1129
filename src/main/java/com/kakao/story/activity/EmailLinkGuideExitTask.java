/*
 * A runnable that, when run, only asks the cache manager to terminate the app; run does not read
 * the stored activity.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class EmailLinkGuideExitTask
  implements Runnable {
	final EmailLinkGuideActivity activity;

	EmailLinkGuideExitTask(EmailLinkGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CacheManager.getInstance().terminateApp();
	}
}
