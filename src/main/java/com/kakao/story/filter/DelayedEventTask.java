/*
 * Timer task that, when it fires, dispatches its event with a null payload through the given
 * NotificationCenter. It runs on the Timer's own thread, not the main thread.
 */
package com.kakao.story.filter;

import java.util.TimerTask;

final class DelayedEventTask extends TimerTask {
    final NotificationCenter owner;
    final NotificationCenter center;
    final String eventName;
    final Object payload;

    DelayedEventTask(NotificationCenter notificationcenter,
                     NotificationCenter center, String event) {
        super();
        owner = notificationcenter;
        this.center = center;
        eventName = event;
        payload = null;
    }

    @Override
    public final void run() {
        center.dispatchEvent(eventName, payload);
    }
}
