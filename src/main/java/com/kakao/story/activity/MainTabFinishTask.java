/*
 * Finishes the given MainTabActivity when run, so closing that screen can be passed around as a
 * task.
 */
package com.kakao.story.activity;

final class MainTabFinishTask implements Runnable {
    final MainTabActivity activity;

    MainTabFinishTask(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
