/*
 * Renders each friend row of a sectioned, expandable friend-picking list, on top of the grouping
 * and section headers that FriendListAdapter supplies. getChildView looks up the SelectableFriend
 * at children[group][child] and reuses a recycled row through the AddFriendItemHolder kept in its
 * tag. It then fills in the thumbnail, the name and the checkbox image for that friend.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.activity.SelectableFriend;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;

import java.util.List;

/**
 * 친구추가하기 리스트 어댑터
 * 
 */
public final class AddFriendListAdapter extends FriendListAdapter {

	/**
	 * 생성자
	 * 
	 * @param context
	 *            Context
	 * @param friends
	 *            친구 목록
	 * @param groups
	 *            섹션 제목
	 * @param children
	 *            섹션 아이템
	 */
	public AddFriendListAdapter(final Context context, final List friends,
			final List groups, final List children) {
		// The superclass constructor sorts the friends and rebuilds groups and children, so the
		// sections exist before any row is requested.
		super(context, friends, groups, children);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, final View convertView,
			final ViewGroup parent) {
		View v = null;

		// Each entry of children is itself a list of friends, and an element of another type fails
		// here with ClassCastException.
		SelectableFriend friend = ((SelectableFriend) ((List<?>) children
				.get(groupPosition)).get(childPosition));

		AddFriendItemHolder holder = null;

		// Inflation and the findViewById lookups run only for a fresh row; a recycled row brings
		// back its holder through getTag.
		if (convertView == null) {
			v = inflater.inflate(R.layout.view_add_friend_list_item, null);

			holder = new AddFriendItemHolder(this);
			holder.icon = (ImageView) v.findViewById(R.id.ID_IV_CHECK);
			holder.thumbnail = (ImageView) v.findViewById(R.id.ID_IV_PROFILE);
			holder.label = (TextView) v.findViewById(R.id.ID_TV_NAME);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (AddFriendItemHolder) v.getTag();
		}

		// The holder is rebound on every call, so a recycled row always points at the friend now
		// shown.
		holder.friend = friend;

		friend = holder.friend;
		final String indexText = friend.getIndexText();
		final String imageUrl = friend.getProfileImageUrl();
		// The checkbox image follows isSecret: the pressed image when true, the normal image
		// otherwise.
		final boolean isInvited = friend.isSecret();
		
		// Every branch sets an image, so a recycled row does not keep the previous friend's
		// picture; an empty URL falls back to the basic profile drawable.
		if (!StringUtils.isEmpty(imageUrl)) {
		    ImageLoadUtils.loadProfileImageFaded(holder.thumbnail, imageUrl);
		}
		else {
		    holder.thumbnail.setImageResource(R.drawable.img_profile_basic);
		}

		// An empty name falls back to the text_no_name string.
		if (!StringUtils.isEmpty(indexText)) {
		    holder.label.setText(indexText);
		}
		else {
		    holder.label.setText(R.string.text_no_name);
		}

		// 선택 여부에 따라 체크박스 표시
		if (isInvited) {
			holder.icon.setImageResource(R.drawable.btn_checkbox_press);
		} else {
			holder.icon.setImageResource(R.drawable.btn_checkbox_nor);
		}

		return v;
	}

}
