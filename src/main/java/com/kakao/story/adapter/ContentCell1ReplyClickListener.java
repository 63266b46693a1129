/*
 * Reports a tap on the second cell's reply button to the adapter's listener as the row position
 * and cell index 1, the same call a tap on that cell makes.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ContentCell1ReplyClickListener implements View.OnClickListener {

	final ProfileContentAdapter adapter;
	final int position;

	ContentCell1ReplyClickListener(ProfileContentAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		position = groupPosition;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(v, position, 1);
		}
	}
}
