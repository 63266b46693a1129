/*
 * Caches the four cells of one content row; ProfileContentAdapter.getView fills and sizes them
 * after inflating, then stores the holder in the view tag.
 */
package com.kakao.story.adapter;

import android.widget.RelativeLayout;

public final class ProfileContentViewHolder {

	public RelativeLayout cell1;
	public RelativeLayout cell2;
	public RelativeLayout cell3;
	public RelativeLayout cell4;

	final ProfileContentAdapter adapter;
	
	protected ProfileContentViewHolder(ProfileContentAdapter adapter) {
		this.adapter = adapter;
		cell1 = null;
		cell2 = null;
		cell3 = null;
		cell4 = null;
	}

}
