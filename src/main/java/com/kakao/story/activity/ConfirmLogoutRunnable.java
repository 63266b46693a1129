package com.kakao.story.activity;

/**
 * Runnable that logs out once the user confirms the logout.
 */
final class ConfirmLogoutRunnable implements Runnable {
    final AccountSettingActivity activity;

    ConfirmLogoutRunnable(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Goes through the activity's static logout method with the activity this runnable was
        // built with.
        AccountSettingActivity.logout(activity);
    }
}
