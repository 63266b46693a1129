/*
 * Runnable that asks CacheManager to terminate the app when run; run never reads the stored
 * activity.
 */
package com.kakao.story.activity;

import com.kakao.story.filter.CacheManager;

final class WithdrawExitRunnable
    implements Runnable
{

    WithdrawExitRunnable(WithrawAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        CacheManager.getInstance().terminateApp();
    }

    final WithrawAccountActivity activity;
}
