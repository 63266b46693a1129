package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

/**
 * Clears the pending profile edit, then terminates the app.
 */
final class EditProfileNameCleanupTask
  implements Runnable {
	final EditProfileNameActivity activity;

	EditProfileNameCleanupTask(EditProfileNameActivity paramEditProfileNameActivity) {
		this.activity = paramEditProfileNameActivity;
	}

	@Override
	public final void run() {
		// Cleared first so the edit state is gone before the app is torn down.
		this.activity.appConfig.clearProfileEdit();
		CacheManager.getInstance().terminateApp();
	}
}
