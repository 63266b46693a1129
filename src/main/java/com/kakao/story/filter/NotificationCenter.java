/*
 * Routes named events to listeners through Android Handlers, either at once or after a five-second
 * delay. Listeners are kept per event name in a map from listener object to Handler. A dispatch
 * sends each Handler a Message with what 0 and the data as obj, so listeners receive it on their
 * Handler's thread. postEventDelayed keeps one Timer per event name and replaces it on each call.
 * The singleton registers as a Disposable, and dispose forgets the instance and clears all
 * listener and timer entries.
 */
package com.kakao.story.filter;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.log.Logger;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class NotificationCenter implements Disposable {
    private static NotificationCenter instance = null;
    private Map listenersByEvent;
    Handler handler;
    private Map timersByEvent;

    private NotificationCenter() {
        listenersByEvent = new Hashtable();
        handler = GlobalApplication.getInstance().getHandler();
        timersByEvent = new HashMap();
    }

    public static NotificationCenter getInstance() {
        if (instance == null) {
            synchronized (NotificationCenter.class) {
                if (instance == null) {
                    instance = new NotificationCenter();
                    GlobalApplication.getInstance().addDisposable(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Cancelling the previous Timer drops its pending dispatch, so posts at 0 s and 3 s yield a
     * single dispatch at 8 s.
     */
    private synchronized void scheduleEvent(String event) {
        Timer timer = (Timer) timersByEvent.get(event);
        if (timer != null) {
            timer.cancel();
        }
        Timer delayedEvent = new Timer();
        DelayedEventTask task = new DelayedEventTask(this, this, event);
        delayedEvent.schedule(task, 5000L);
        timersByEvent.put(event, delayedEvent);
    }

    @SuppressWarnings("unchecked")
    private synchronized void notifyListeners(String event, Object data) {
        Map listeners = (Map) listenersByEvent.get(event);
        if (listeners != null) {
            Handler listenerHandler;
            Message msg;
            for (Iterator handlers = listeners.values().iterator(); handlers.hasNext();) {
                listenerHandler = (Handler) handlers.next();
                // A failure for one Handler is logged, and the loop goes on to the rest.
                try {
                    msg = Message.obtain(listenerHandler, 0, data);
                    listenerHandler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.logErrorError(e);
                }
            }

            // Builds a log line naming each listener's class and hash code, each followed by a
            // comma.
            StringBuilder clients = new StringBuilder();
            Object listener;
            for (Iterator it = listeners.keySet().iterator(); it.hasNext(); clients.append(
                    listener.getClass().getSimpleName()).append("(")
                    .append(listener.hashCode()).append(")").append(", ")) {
                listener = it.next();
            }
            Logger.logInfo("[notify propagateAll] %s %d clients, %s", event,
                    listeners.size(), clients.toString());
        }
    }

    public final void postEvent(String event) {
        dispatchEvent(event, null);
    }

    /**
     * Removing an unknown listener or event does nothing.
     */
    public final synchronized void removeListener(String event,
                                                  Object listener) {
        Map listeners = (Map) listenersByEvent.get(event);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Registering the same listener again for an event replaces its Handler. Hashtable rejects
     * null keys and values, so a null listener or handler throws NullPointerException.
     */
    public final synchronized void addListener(String event, Object listener,
                                               Handler handler) {
        Map listeners = (Map) listenersByEvent.get(event);
        if (listeners == null) {
            listeners = new Hashtable();
            listenersByEvent.put(event, listeners);
        }
        listeners.put(listener, handler);
    }

    @Override
    public final void dispose() {
        instance = null;
        listenersByEvent.clear();
        timersByEvent.clear();
    }

    public final synchronized void postEventDelayed(String event) {
        scheduleEvent(event);
    }

    public final void dispatchEvent(String event, Object data) {
        Logger.logInfo("[notify] %s", event);
        notifyListeners(event, data);
    }
}
