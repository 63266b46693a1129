/*
 * Runnable that terminates the app through CacheManager when run; the login activity it holds is
 * not used.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class LoginExitRunnable implements Runnable {
    final LoginActivity activity;

    LoginExitRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CacheManager.getInstance().terminateApp();
    }
}
