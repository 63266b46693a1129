package com.kakao.story.adapter;

import android.view.View;

import com.kakao.story.model.RecommendedUser;

/**
 * Reports a tap on the request button. The user is attached to the tapped view's tag just before
 * the listener is called.
 */
final class RecommendedRequestClickListener implements View.OnClickListener {

	final RecommendedListAdapter adapter;
	final RecommendedUser item;
	final int position;
	final int childPosition;

	RecommendedRequestClickListener(RecommendedListAdapter adapter, RecommendedUser item, int position, int childPosition) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			// The listener reads the user from the view's tag, so the tag must be set before the
			// callback.
			v.setTag(item); 
			adapter.listener.onItemEvent(v, this.position, this.childPosition);
		}
	}
}
