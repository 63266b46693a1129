/*
 * Handles the reply to loading requested friends for a RequestedFriendsManager. Success hides the
 * waiting dialog, replaces the manager's items with the returned list and shows it. Failure shows
 * the load-failure alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class FriendsListCallback extends ResultHandler {
	final RequestedFriendsManager owner;

	FriendsListCallback(RequestedFriendsManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ ReceivedFriendsList::resultCode : " + resultCode;
		Logger.logInfoLine();
		String dataMessage = "++ data : " + data;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		// The previous list is replaced, not merged; null data sets items to null before showList
		// runs.
		this.owner.items = (ArrayList) data;
		this.owner.showList();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ ReceivedFriendsList::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		this.owner.activity.showAlert(R.string.error_message_for_load_requested_friends);
		return false;
	}
}
