/*
 * Shows a toast with the network-unavailable string for each message it receives, ignoring the
 * message content and reading the text from the activity's resources.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.DialogHelper;

final class MainTabNetworkErrorHandler extends Handler {
    final MainTabActivity activity;

    MainTabNetworkErrorHandler(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        DialogHelper.showToast(activity.getString(R.string.error_message_for_network_is_unavailable2));
    }
}
