/*
 * Builds the rows and section headers of a sectioned list of recommended users. getChildView binds
 * each RecommendedUser to a cached RecommendedItemHolder and installs two click listeners, one on
 * the request button and one on the user area. getGroupView fills a header title from the
 * section's format text and its child count. A user who was already sent a request or is marked
 * important shows a requested message in place of the name and request button.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.model.RecommendedUser;
import com.kakao.story.widget.IndexedItem;

import java.util.List;

/**
 * Sectioned list adapter whose children must be RecommendedUser objects. Request and row taps
 * report the group and child position, and the tapped view carries the user in its tag.
 */
public final class RecommendedListAdapter extends SectionedListAdapter {

	/**
	 * Package-private so both click listener classes can read it at tap time; while it is null,
	 * taps do nothing.
	 */
	OnViewIntsListener listener = null;

	public RecommendedListAdapter(Context context, List groups, List children, OnViewIntsListener listener) {
		super(context, groups, children);
		this.listener = listener;
	}

	@Override public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		RecommendedItemHolder itemHolder = null;

		// Children are a list of lists indexed by group, then child; an element that is not a
		// RecommendedUser throws ClassCastException.
		RecommendedUser item = (RecommendedUser)((List)this.children.get(groupPosition)).get(childPosition);
		if (convertView == null) { 
			itemHolder = new RecommendedItemHolder(this);

			convertView = this.inflater.inflate(R.layout.view_recommended_list_item, null);

			itemHolder.profileImage = (ImageView)convertView.findViewById(R.id.ID_IV_PROFILE);
			itemHolder.nameText = (TextView)convertView.findViewById(R.id.ID_TV_NAME);
			itemHolder.requestedText = (TextView)convertView.findViewById(R.id.ID_TV_REQUESTED_TEXT);
			itemHolder.requestButton = (Button)convertView.findViewById(R.id.ID_BT_REQUEST_FRIEND);
			itemHolder.userLayout = (LinearLayout)convertView.findViewById(R.id.ID_LI_USER);

			convertView.setTag(itemHolder);
		}
		else
			itemHolder = (RecommendedItemHolder)convertView.getTag();

		// The listener is rebuilt per bind so that it carries the user and position currently
		// shown.
		itemHolder.requestButton.setOnClickListener(new RecommendedRequestClickListener(this, item, groupPosition, childPosition));

		itemHolder.item = item;
		item = itemHolder.item;

		String name = item.getName();
		String thumbnailUrl = item.getProfileImageUrl();

		// isSent and isImportant both lead to the requested state below; the request button is
		// offered only when neither holds.
		boolean isRequested = item.isSent();
		boolean isAccepted = item.isImportant();

		if (!StringUtils.isEmpty(thumbnailUrl))
			ImageLoadUtils.loadProfileImageFaded(itemHolder.profileImage, thumbnailUrl);
		else
			itemHolder.profileImage.setImageResource(R.drawable.img_profile_basic);

		// A new row listener on each bind carries this holder, so a tap puts the user in this
		// row's userLayout tag.
		itemHolder.userLayout.setOnClickListener(new RecommendedItemClickListener(this, itemHolder, item, groupPosition, childPosition));

		// Requested state: isRead picks which of two message formats gets the name as its
		// argument, then the name and request button are hidden; an unread user gets the second
		// format.
		if ((isRequested) || (isAccepted)) {
			if(item.isRead())
				itemHolder.requestedText.setText(String.format(this.context.getString(R.string.requested_freind), name));
			else
				itemHolder.requestedText.setText(String.format(this.context.getString(R.string.requested_freind_to_kakaotalk), name));

			itemHolder.requestedText.setVisibility(View.VISIBLE);
			itemHolder.nameText.setVisibility(View.GONE);
			itemHolder.requestButton.setVisibility(View.GONE);
		} else { 
			// Every visibility is set in both branches, so a recycled row that was in the other
			// state changes over fully.
			if (!StringUtils.isEmpty(name))
				itemHolder.nameText.setText(name);
			else
				itemHolder.nameText.setText("");

			itemHolder.requestedText.setVisibility(View.GONE);
			itemHolder.nameText.setVisibility(View.VISIBLE);
			itemHolder.requestButton.setVisibility(View.VISIBLE);
		} 

		return convertView;
	} 

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		RecommendedGroupHolder itemHolder = null;

		String msg = "++ group class name : " + getGroup(groupPosition).getClass().toString();
		Logger.logInfoLine();

		// Groups must implement IndexedItem; the cast throws otherwise.
		IndexedItem item = (IndexedItem)getGroup(groupPosition);

		if (convertView == null) {
			itemHolder = new RecommendedGroupHolder(this);

			convertView = this.inflater.inflate(R.layout.view_recomm_friends_list_header_item, null);

			itemHolder.title = ((TextView)convertView.findViewById(R.id.title));

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RecommendedGroupHolder)convertView.getTag();
		}

		// The group's index text is used as a format string that takes the child count; for
		// example, a format with one %d and 7 children puts 7 in its place.
		String title = String.format(item.getIndexText(), getChildrenCount(groupPosition));
		itemHolder.title.setText(title);

		return convertView;
	}
}
