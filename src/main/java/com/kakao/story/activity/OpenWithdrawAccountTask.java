/*
 * Starts the withdraw-account screen when run, building the intent from the activity's own
 * activity field and launching it from AccountSettingActivity.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.IntentFactory;

final class OpenWithdrawAccountTask implements Runnable {
    final AccountSettingActivity activity;

    OpenWithdrawAccountTask(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(IntentFactory.getWithdrawAccountIntent(activity.activity));
    }
}
