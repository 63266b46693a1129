/*
 * Handles the reply to requesting friend recommendations. Success hides the waiting dialog,
 * replaces the manager's friendList with the returned list and calls refreshList to regroup it.
 * Failure shows the recommendation-load alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class RecommendFriendsCallback extends ResultHandler {
	final RecommendedFriendsManager owner;

	RecommendFriendsCallback(RecommendedFriendsManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestRecommendFriendList::resultCode : " + resultCode;
		Logger.logInfoLine();
		String dataMessage = "++ data : " + data;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		// This replaces any cached list that loadFriends showed earlier. With null data,
		// refreshList skips grouping and keeps the groups it built before.
		this.owner.friendList = ((ArrayList) data);
		this.owner.refreshList();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ requestRecommendFriendList::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.owner.activity.hideWaiting();
		this.owner.activity.showAlert(R.string.error_message_for_load_recommend_friends);
		return false;
	}
}
