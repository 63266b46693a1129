package com.kakao.story.adapter;

import android.view.View;

import com.kakao.story.model.RecommendedUser;

/**
 * Reports a tap on a recommended row. The user is put in the user layout's tag before notifying,
 * and nothing happens without a listener.
 */
final class RecommendedItemClickListener implements View.OnClickListener {

	final RecommendedListAdapter adapter;
	final RecommendedItemHolder holder;
	final RecommendedUser item;
	final int position;
	final int childPosition;

	RecommendedItemClickListener(RecommendedListAdapter adapter,
			RecommendedItemHolder holder, RecommendedUser item, int position, int childPosition) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
		this.position = position;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			// The listener must read the user from userLayout's tag. That tag is set only here,
			// only on tap, and only when a listener exists.
			holder.userLayout.setTag(item);
			adapter.listener.onItemEvent(v, this.position, this.childPosition);
		}
	}
}
