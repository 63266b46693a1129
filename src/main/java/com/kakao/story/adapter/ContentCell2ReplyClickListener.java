/*
 * Reports a tap on the third cell's reply button to the adapter's listener as the row position and
 * cell index 2, the same call a tap on that cell makes.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ContentCell2ReplyClickListener implements View.OnClickListener {

	final ProfileContentAdapter adapter;
	final int position;

	ContentCell2ReplyClickListener(ProfileContentAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		position = groupPosition;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(v, position, 2);
		}
	}
}
