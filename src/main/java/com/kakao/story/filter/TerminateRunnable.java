package com.kakao.story.filter;

import com.kakao.story.application.GlobalApplication;

/**
 * Posted by CacheManager.terminateApp: tears the app down and starts it again.
 */
final class TerminateRunnable implements Runnable {
	final CacheManager manager;
	final GlobalApplication app;

	TerminateRunnable(final CacheManager manager, final GlobalApplication app) {
		this.manager = manager;
		this.app = app;
	}

	@Override
	public final void run() {
		// The teardown and restart happen in restartApplication, on whichever thread this was
		// posted to.
		CacheManager.restartApplication(manager, app);
	}
}
