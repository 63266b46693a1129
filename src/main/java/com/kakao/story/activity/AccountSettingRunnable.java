package com.kakao.story.activity;

/**
 * Runnable that loads the account info for its activity.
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
