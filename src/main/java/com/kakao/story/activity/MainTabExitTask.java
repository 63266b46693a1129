/*
 * Shuts the app down when run: it first clears the session's notifications through the handler's
 * activity, then asks CacheManager to terminate the app.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class MainTabExitTask implements Runnable {
    final MainTabMaintenanceHandler handler;

    MainTabExitTask(MainTabMaintenanceHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.activity.session.clearNotifications();
        CacheManager.getInstance().terminateApp();
    }
}
