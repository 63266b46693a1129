/*
 * Click listener whose onClick does nothing; FeedListAdapter sets it on each feed row.
 */
package com.kakao.story.adapter;

import android.view.View;

/**
 * 아무기능 없는 클릭 리스너
 * 
 */
final class NoOpClickListener implements View.OnClickListener {

	final FeedListAdapter adapter;

	NoOpClickListener(final FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View view) {

	}
}
