/*
 * Receives push broadcasts, hands each intent unchanged to C2DMBaseReceiver.handleIntent, then
 * sets the broadcast result to RESULT_OK with no data or extras.
 */
package com.kakao.story.c2dm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kakao.story.log.Logger;

/**
 * C2DM Broadcast Receiver
 *
 */
public class C2DMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(final Context context, final Intent intent) {

		intent.toString();
		Logger.logWarnLine();

		C2DMBaseReceiver.handleIntent(context, intent);

		setResult(Activity.RESULT_OK, null /* data */, null /* extra */);
	}

}
