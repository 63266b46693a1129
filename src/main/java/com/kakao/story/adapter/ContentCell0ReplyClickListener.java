/*
 * Reports a tap on the first cell's reply button to the adapter's listener as the row position and
 * cell index 0, the same call a tap on that cell makes.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ContentCell0ReplyClickListener implements View.OnClickListener {

	final ProfileContentAdapter adapter;
	final int position;

	ContentCell0ReplyClickListener(ProfileContentAdapter adapter, int groupPosition) {
		this.adapter = adapter;
		position = groupPosition;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(v, position, 0);
		}
	}

}
