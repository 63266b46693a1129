/*
 * Finishes the given ProfileActivity when run, so closing the screen can be passed around as a
 * task.
 */
package com.kakao.story.activity;

final class ProfileFinishTask implements Runnable {
    final ProfileActivity activity;

    ProfileFinishTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
