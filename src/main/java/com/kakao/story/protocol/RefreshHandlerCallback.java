/*
 * Handles request outcomes for ProtocolController: handleResult retries the controller's pending
 * requests, while acceptResult reacts to result code -102 by dropping tokens and opening the
 * e-mail link guide, and to any other code by posting a NETWORK_UNAVAILABLE event.
 */
package com.kakao.story.protocol;

import android.app.Activity;
import android.os.Handler;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

final class RefreshHandlerCallback extends ResultHandler {
	final ProtocolController protocolController;


	RefreshHandlerCallback(final ProtocolController protocolController, final Handler handler) {
		super(handler);
		this.protocolController = protocolController;
	}


	@Override
	public final boolean handleResult(final int resultCode, final Object result) {
		ProtocolController.retryPendingRequests(protocolController);

		return false;
	}


	@Override
	public final boolean acceptResult(final int resultCode, final Object result) {

		String message = "++ refreshHandler::resultCode : " + resultCode;
		Logger.logInfoLine();

		// this result code leads the user to the e-mail link guide
		if (resultCode == -102) {

			// The refused tokens are dropped, so that ID and password sign-in works again.
			Preferences.getInstance().setAccessToken(null);
			Preferences.getInstance().setRefreshToken(null);

			Activity activity = CurrentActivity.get();

			// With no foreground activity the tokens are still cleared, but requests are not
			// cancelled and no screen opens.
			if (activity != null) {

				// Requests are cancelled before the guide opens, so none continue after the tokens
				// are cleared.
				protocolController.cancelAllRequests();

				activity.startActivity(IntentFactory.getEmailLinkGuideIntent(activity));
			}
		} else
			NotificationCenter.getInstance().postEvent("NETWORK_UNAVAILABLE");

		return false;
	}

}
