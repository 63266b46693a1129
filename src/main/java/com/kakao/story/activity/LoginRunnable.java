package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

/**
 * Runnable that ends the app from the login screen.
 */
final class LoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CacheManager.getInstance().terminateApp();
    }
}
