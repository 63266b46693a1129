/*
 * Reports a tap on a content row's first cell to the adapter's listener as the row position and
 * cell index 0, if a listener is set.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ContentCell0ClickListener implements View.OnClickListener {

	final ProfileContentAdapter adapter;
	final int position;

	ContentCell0ClickListener(ProfileContentAdapter adapter, int groupPosition) {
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
