/*
 * Tracks the device's active connection in static state shared by all receiver instances. Each
 * broadcast, and each isNetworkSecured call, re-reads the active network from ConnectivityManager.
 * It maps the network type to a NetworkState plus the needsSecuredNetwork and networkReady flags.
 * Whenever the state differs from the last one, it posts a delayed network-changed event through
 * NotificationCenter.
 */
package com.kakao.story.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.CurrentActivity;

public class NetworkConnectivityReceiver extends BroadcastReceiver {
    private static NetworkState currentState = NetworkState.UNDEFIND;
    private static boolean needsSecuredNetwork = true;
    private static boolean networkReady = false;
    private static String activeTypeName = null;
    private static boolean isRoaming = false;
    DialogHelper dialogHelper = null;
    public Handler handler = new Handler();

    /**
     * Posts the change event and logs the transition before overwriting currentState, so the log
     * line still shows the previous state; setting the same state again posts nothing.
     */
    private static synchronized void setState(NetworkState state) {
        if (currentState != state) {
            notifyNetworkChanged();
            Logger.logDebug("Net(need secured %s, %s, R : %s) Status set from %s, to %s", Boolean.valueOf(needsSecuredNetwork),
                    activeTypeName, Boolean.valueOf(isRoaming), currentState, state);
        }
        currentState = state;
    }

    /**
     * Queries the system on every call rather than returning a cached flag, so the result reflects
     * the connection at call time.
     */
    public static boolean isNetworkSecured() {
        refreshNetworkState();
        return needsSecuredNetwork;
    }

    private static void refreshNetworkState() {
        ConnectivityManager connManager = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // -100 means no active network
        int activeType = -100;
        if (info != null) {
            activeTypeName = info.getTypeName();
            activeType = info.getType();
            isRoaming = info.isRoaming();
            Logger.logDebug("activeName %s, activeType %s", activeTypeName, activeType);
        } else {
            activeTypeName = null;
            isRoaming = false;
        }

        // Mobile is the only type that clears needsSecuredNetwork; any type other than mobile and
        // Wi-Fi is recorded as MOBILE but keeps the flag set, and having no active network leaves
        // it set as well.
        switch (activeType) {
            case ConnectivityManager.TYPE_MOBILE:
                setState(NetworkState.MOBILE);
                needsSecuredNetwork = false;
                networkReady = false;
                break;
            case -100:
                setState(NetworkState.NONE);
                needsSecuredNetwork = true;
                networkReady = true;
                break;
            case ConnectivityManager.TYPE_WIFI:
                setState(NetworkState.WIFI);
                needsSecuredNetwork = true;
                networkReady = true;
                break;
            default:
                setState(NetworkState.MOBILE);
                needsSecuredNetwork = true;
                networkReady = true;
        }
    }

    private static void notifyNetworkChanged() {
        NotificationCenter.getInstance().postEventDelayed("NetworkConnectivityReceiver.NOTIFICATION_NETWORK_CHANGED");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the application reports ready are ignored entirely, so no
        // state is refreshed for them.
        if (GlobalApplication.getInstance().isReady()) {
            dialogHelper = new DialogHelper(CurrentActivity.get());

            refreshNetworkState();

            // This action posts the change event even when the refresh left the state unchanged.
            if ("android.intent.action.GTALK_CONNECTED".equals(intent.getAction())) {
                Logger.logInfoLine();
                notifyNetworkChanged();
            }
        }
    }
}
