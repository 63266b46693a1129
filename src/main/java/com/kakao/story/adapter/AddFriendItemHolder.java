/*
 * Holds a row's thumbnail, icon and label views plus its SelectableFriend for
 * AddFriendListAdapter; the four public fields start null and the adapter reference never changes.
 */
package com.kakao.story.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.activity.SelectableFriend;

public final class AddFriendItemHolder {

	public SelectableFriend friend;
	public ImageView thumbnail;
	public ImageView icon;
	public TextView label;

	final AddFriendListAdapter adapter;
	
	public AddFriendItemHolder(AddFriendListAdapter adapter) {
		this.adapter = adapter;
		friend = null;
		thumbnail = null;
		icon = null;
		label = null;
	}

}
