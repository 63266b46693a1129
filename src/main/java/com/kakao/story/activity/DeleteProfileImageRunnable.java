package com.kakao.story.activity;

/**
 * Runnable that deletes the profile image once the user confirms.
 */
final class DeleteProfileImageRunnable implements Runnable {
    final ImageDetailActivity activity;

    DeleteProfileImageRunnable(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Delegates to the activity's static delete method with the activity it was built with.
        ImageDetailActivity.deleteProfileImage(activity);
    }
}
