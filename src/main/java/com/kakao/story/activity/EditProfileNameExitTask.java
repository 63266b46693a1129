/*
 * When run, clears the activity's pending profile-name edit state through its app config, then
 * asks the cache manager to terminate the app.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class EditProfileNameExitTask
  implements Runnable {
	final EditProfileNameActivity activity;

	EditProfileNameExitTask(EditProfileNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.appConfig.clearProfileEdit();
		CacheManager.getInstance().terminateApp();
	}
}
