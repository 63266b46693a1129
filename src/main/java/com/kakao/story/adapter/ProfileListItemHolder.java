/*
 * Caches the profile image, name and two count views of one profile row, together with the User
 * last bound to it by ProfileListAdapter.
 */
package com.kakao.story.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.model.User;

public final class ProfileListItemHolder {

	public User item;
	public ImageView profileImage;
	public TextView nameText;

	public TextView storyCountText;
	public TextView friendCountText;
	
	final ProfileListAdapter adapter;
	
	public ProfileListItemHolder(ProfileListAdapter adapter) {
		this.adapter = adapter;
		item = null;
		profileImage = null;
		nameText = null;
		
		storyCountText = null;
		friendCountText = null;
	}

}
