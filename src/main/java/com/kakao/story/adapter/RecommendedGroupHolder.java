/*
 * Caches the title view of one section header, reused through the header view's tag.
 */
package com.kakao.story.adapter;

import android.widget.TextView;

final class RecommendedGroupHolder {

	public TextView title;

	final RecommendedListAdapter adapter;
	
	RecommendedGroupHolder(RecommendedListAdapter adapter) {
		this.adapter = adapter;
		title = null;
	}

}
