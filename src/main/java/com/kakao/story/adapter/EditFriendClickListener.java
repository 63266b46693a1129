/*
 * Relays a click on a friend's delete button to EditFriendListAdapter's listener, with the friend
 * and its group and child positions captured when the row was bound.
 */
package com.kakao.story.adapter;

import android.view.View;

import com.kakao.story.model.User;

/**
 * 삭제버튼 클릭 리스너
 * 
 */
final class EditFriendClickListener implements View.OnClickListener {

	final EditFriendListAdapter adapter;
	final User friend;
	final int groupPosition;
	final int childPosition;

	EditFriendClickListener(final EditFriendListAdapter adapter,
			final User friend, final int groupPosition, final int childPosition) {
		this.adapter = adapter;
		this.friend = friend;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(final View view) {
		if (adapter.listener != null) {
			// The friend is put in the clicked view's tag before the callback, so the listener
			// reads it from view.getTag().
			view.setTag(friend);
			adapter.listener.onItemEvent(view, groupPosition, childPosition);
		}
	}
}
