/*
 * Forwards a click on a feed's content text to the owning adapter's listener, along with the row
 * position captured at bind time.
 */
package com.kakao.story.adapter;

import android.view.View;

/**
 * 컨텐츠 클릭 리스너
 * 
 */
final class ContentsClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;
	final int position;

	ContentsClickListener(final FeedListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		// With no listener set, the click is ignored.
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(view, position);
		}
	}
}
