/*
 * Runnable that empties the AlertRepository singleton's alerts and then finishes the given
 * AlertCenterActivity, in that order, each time it runs.
 */
package com.kakao.story.activity;

import com.kakao.story.protocol.AlertRepository;

final class AlertCenterFinishRunnable
    implements Runnable
{

    AlertCenterFinishRunnable(AlertCenterActivity alertcenteractivity)
    {
        activity = alertcenteractivity;
    }

    @Override
    public final void run()
    {
        AlertRepository.getInstance().clearAlerts();
        activity.finish();
    }

    final AlertCenterActivity activity;
}
