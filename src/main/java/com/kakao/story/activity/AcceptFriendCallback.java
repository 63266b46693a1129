/*
 * Handles the reply to accepting a friend request for a RequestedFriendsManager. Both handlers
 * hide the waiting dialog. One posts badge and friend events and reloads the request list; the
 * other shows the accept-failure alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class AcceptFriendCallback extends ResultHandler {
	final RequestedFriendsManager owner;

	AcceptFriendCallback(RequestedFriendsManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ ReceivedFriendsList::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.dialogHelper.hideWaiting();
		// Both events are posted before the list reloads, with badge removal first.
		this.owner.activity.notificationHelper.postEvent("REMOVE_FRIEND_BADGE");
		this.owner.activity.notificationHelper.postEvent("ADDED_FRIEND");
		owner.loadRequests();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ ReceivedFriendsList::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.dialogHelper.hideWaiting();
		this.owner.activity.showAlert(R.string.error_message_for_fail_to_accept_friend);
		return false;
	}
}
