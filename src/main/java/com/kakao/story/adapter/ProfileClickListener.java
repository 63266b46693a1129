/*
 * Forwards a click on a feed row's profile picture to the adapter's listener, with the row
 * position captured at bind time.
 */
package com.kakao.story.adapter;

import android.view.View;

/**
 * 프로필 이미지 클릭 리스너
 * 
 */
final class ProfileClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;
	final int position;

	ProfileClickListener(final FeedListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		// Nothing happens while the adapter has no listener.
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(view, position);
		}
	}
}
