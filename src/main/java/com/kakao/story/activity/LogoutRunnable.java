/*
 * Logs out in a fixed order: it clears the cache directory, unregisters push messages, clears the
 * app config and user info, hides the waiting dialog and opens the login screen.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;
import com.kakao.story.protocol.PushNotifier;

import java.io.IOException;

final class LogoutRunnable implements Runnable {
	final AccountSettingActivity activity;

	LogoutRunnable(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        try {
            CacheManager.getInstance();
            CacheManager.clearCacheDir();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PushNotifier.getInstance().unregisterC2dm();
		this.activity.appConfig.clearAll();
		this.activity.userInfoManager.clear();
		this.activity.dialogHelper.hideWaiting();
		AccountSettingActivity.goToLogin(this.activity);
	}
}
