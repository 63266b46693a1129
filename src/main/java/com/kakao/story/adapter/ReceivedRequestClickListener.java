/*
 * Reports a tap on a row's receive button to the adapter's listener with the row position, the
 * same call a tap on the row makes.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ReceivedRequestClickListener implements View.OnClickListener {

	final ReceivedListAdapter adapter;
	final int position;
	
	ReceivedRequestClickListener(ReceivedListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemEvent(v, this.position);
		}
	}

}
