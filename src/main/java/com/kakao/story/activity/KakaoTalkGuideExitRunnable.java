/*
 * Runnable that terminates the app through CacheManager when run; the guide activity it stores is
 * not used by run.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class KakaoTalkGuideExitRunnable implements Runnable {
    final KakaoTalkGuideActivity activity;

    KakaoTalkGuideExitRunnable(KakaoTalkGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CacheManager.getInstance().terminateApp();
    }
}
