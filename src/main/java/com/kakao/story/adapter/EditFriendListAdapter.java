/*
 * Renders the rows of a friend list that offers a delete button on each friend, with sectioning
 * and headers inherited from FriendListAdapter. getChildView fetches the User at
 * children[group][child], reuses a recycled row through its EditFriendViewHolder, fills in the
 * picture and name, and binds a fresh EditFriendClickListener. That listener reads this adapter's
 * listener field at click time, so a delete tap reaches the callback given to the constructor with
 * the friend and both positions.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.model.User;

import java.util.List;

/**
 * 친구삭제하기 리스트 어댑터
 * 
 */
public final class EditFriendListAdapter extends FriendListAdapter {

	/** 삭제 버튼 클릭 리스너 */
	OnViewIntsListener listener = null;

	/**
	 * 생성자
	 * 
	 * @param context
	 *            Context
	 * @param friends
	 *            friends 친구 목록
	 * @param groups
	 *            섹션 제목
	 * @param children
	 *            섹션 아이템
	 * @param listener
	 *            삭제 버튼 클릭 리스너
	 */
	public EditFriendListAdapter(final Context context, final List friends,
			final List groups, final List children,
			final OnViewIntsListener listener) {
		super(context, friends, groups, children);
		// Stored after super returns; it is read only when a delete button is clicked.
		this.listener = listener;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			final boolean isLastChild, final View convertView,
			final ViewGroup parent) {
		View v = null;

		// Children entries must hold User objects; anything else fails the cast.
		User friend = ((User) ((List<?>) children.get(groupPosition))
				.get(childPosition));

		EditFriendViewHolder holder = null;

		// Views are looked up once per inflated row; recycled rows reuse the holder from the tag.
		if (convertView == null) {
			v = inflater.inflate(R.layout.view_edit_friend_list_item, null);

			holder = new EditFriendViewHolder(this);
			holder.profileImage = (ImageView) v.findViewById(R.id.ID_IV_PROFILE);
			holder.nameText = (TextView) v.findViewById(R.id.ID_TV_NAME);
			holder.deleteButton = (Button) v.findViewById(R.id.ID_BT_DELETE_FRIEND);

			v.setTag(holder);
		} else {
			v = convertView;
			holder = (EditFriendViewHolder) v.getTag();
		}

		// A new listener is bound on every call, so a recycled button reports the friend and
		// positions of the row it now shows, not those of its earlier row.
		holder.deleteButton.setOnClickListener(new EditFriendClickListener(this, friend, groupPosition, childPosition));

		// 위치별 친구 객체 할당
		holder.friend = friend;

		// 친구정보 표시
		friend = holder.friend;
		// The display name and the thumbnail URL each fall back to a default below when empty.
		final String name = friend.getDisplayName();
		final String imageUrl = friend.getProfileThumbnailUrl();

		// Setting an image in both branches keeps a recycled row from showing the previous
		// friend's picture.
		if (!StringUtils.isEmpty(imageUrl)) {
		    ImageLoadUtils.loadProfileImageFaded(holder.profileImage, imageUrl);
		}
		else {
		    holder.profileImage.setImageResource(R.drawable.img_profile_basic);
		}

		// An empty name shows the text_no_name string.
		if (!StringUtils.isEmpty(name)) {
		    holder.nameText.setText(name);
		}
		else {
		    holder.nameText.setText(R.string.text_no_name);
		}

		return v;
	}

}
