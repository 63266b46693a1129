/*
 * Renders each child of a FriendListAdapter as a profile row: the child is cast to User and shown
 * with a profile image, a name, a story count and a friend count. getChildView reuses the
 * ProfileListItemHolder kept in the view's tag and sets every field on each bind, so a recycled
 * row keeps nothing from its last user.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.model.User;

import java.util.List;

public final class ProfileListAdapter extends FriendListAdapter
{
	public ProfileListAdapter(Context context, List friends, List groups, List children)
	{
		super(context, friends, groups, children);
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Children are a list of lists indexed by group, then child; an element that is not a User
		// throws ClassCastException.
		User item = (User)((List)this.children.get(groupPosition)).get(childPosition);

		ProfileListItemHolder friendItemHolder = null;

		if(convertView == null)
		{
			friendItemHolder = new ProfileListItemHolder(this);
			convertView = this.inflater.inflate(R.layout.view_profile_list_item, null);

			friendItemHolder.profileImage = ((ImageView)convertView.findViewById(R.id.ID_IV_PROFILE));
			friendItemHolder.nameText = ((TextView)convertView.findViewById(R.id.ID_TV_NAME));

			friendItemHolder.storyCountText = ((TextView)convertView.findViewById(R.id.ID_TV_STORY_COUNT));
			friendItemHolder.friendCountText = ((TextView)convertView.findViewById(R.id.ID_TV_FRIEND_COUNT));

			convertView.setTag(friendItemHolder);
		}
		else
		{
			friendItemHolder = (ProfileListItemHolder)convertView.getTag();
		}

		friendItemHolder.item = item;
		item = friendItemHolder.item;

		String name = item.getDisplayName();
		String thumbnailUrl = item.getProfileThumbnailUrl();

		int storyCount = item.getActivityCount();
		int friendCount = item.getFriendCount();

		// An empty thumbnail URL falls back to the built-in basic profile drawable.
		if(!StringUtils.isEmpty(thumbnailUrl))
			ImageLoadUtils.loadProfileImageFaded(friendItemHolder.profileImage, thumbnailUrl);
		else
			friendItemHolder.profileImage.setImageResource(R.drawable.img_profile_basic);

		// Empty names still set an empty string, so a recycled row never keeps the previous user's
		// name.
		if(!StringUtils.isEmpty(name))
			friendItemHolder.nameText.setText(name);
		else
			friendItemHolder.nameText.setText("");

		// Zero and negative counts both show as 0: a count of -1 shows 0, while 12 shows 12.
		if(storyCount > 0)
			friendItemHolder.storyCountText.setText(String.valueOf(storyCount));
		else
			friendItemHolder.storyCountText.setText("0");

		if(friendCount > 0)
			friendItemHolder.friendCountText.setText(String.valueOf(friendCount));
		else
			friendItemHolder.friendCountText.setText("0");

		return convertView;
	}
}
