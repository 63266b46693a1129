package com.kakao.story.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.activity.SelectableFriend;

/**
 * Per-row view cache used by AddFriendListAdapter. All fields start null, and the owning adapter
 * fills them after inflating the row.
 */
public final class ActivityItemHolder {

	public SelectableFriend activity;
	public ImageView thumbnail;
	public ImageView icon;
	public TextView label;

	final AddFriendListAdapter adapter;
	
	public ActivityItemHolder(AddFriendListAdapter adapter) {
		this.adapter = adapter;
		activity = null;
		thumbnail = null;
		icon = null;
		label = null;
	}

}
