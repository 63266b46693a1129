package com.kakao.story.activity;

/**
 * Runnable that logs out once the user confirms the logout.
 */
final class AccountSettingRunnable implements Runnable {
    final AccountSettingActivity activity;

    AccountSettingRunnable(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AccountSettingActivity.loadAccountInfo(activity);
    }
}
