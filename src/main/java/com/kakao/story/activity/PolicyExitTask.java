/*
 * Exits from the policy screen when run: the app config's user data is reset first, then
 * CacheManager is asked to terminate the app.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class PolicyExitTask implements Runnable {
    final PolicyGuideActivity activity;

    PolicyExitTask(PolicyGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.appConfig.resetUserData();
        CacheManager.getInstance().terminateApp();
    }
}
