/*
 * Handles the reply to a friend request sent from RecommendedFriendsManager and keeps the
 * requested userId. Success hides the waiting dialog, flags that user through markRequested and
 * regroups the list. Failure shows an alert chosen by result code.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class RequestFriendCallback extends ResultHandler {
	final RecommendedFriendsManager owner;
	final int userId;

	RequestFriendCallback(RecommendedFriendsManager owner, int userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestRequestFriend::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		this.owner.markRequested(this.userId);
		this.owner.refreshList();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ requestRequestFriend::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		// Code -203 shows the not-allowed message; any other code, such as -1, shows the generic
		// request error.
		if (resultCode == -203) {
			this.owner.activity.showAlert(R.string.error_message_for_not_allow_request_friends);
		} else {
			this.owner.activity.showAlert(R.string.error_message_for_request_friend);
		}
		return false;
	}
}
