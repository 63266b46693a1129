/*
 * Lists received invitations one per row, each with a profile image, a name and a receive button.
 * getView reuses a ReceivedItemHolder from the view's tag, then attaches two click listeners, one
 * for the row and one for the button. Both report the row position through the same onItemEvent
 * call, so the listener tells them apart by the view it gets.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.model.Invitation;

import java.util.ArrayList;

public final class ReceivedListAdapter extends BaseAdapter {

	private LayoutInflater	inflater	= null;
	private ArrayList		items		= null;
	OnViewIntListener listener = null;

	public ReceivedListAdapter(Context context, ArrayList items, OnViewIntListener listener) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Swaps the list by reference without notifying; callers need notifyDataSetChanged for the
	 * list to redraw.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null list gives null; otherwise ArrayList.get throws for an out-of-range position.
		return this.items == null ? null : (Invitation)this.items.get(position);
	}

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReceivedItemHolder itemHolder = null;

		Invitation item = (Invitation)this.items.get(position);

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.view_received_list_item, null);

			itemHolder = new ReceivedItemHolder(this);

			itemHolder.profileImage = (ImageView)convertView.findViewById(R.id.ID_IV_PROFILE);
			itemHolder.nameText = (TextView)convertView.findViewById(R.id.ID_TV_NAME);
			itemHolder.receiveButton = (Button)convertView.findViewById(R.id.ID_BT_RECEIVE_FRIEND);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ReceivedItemHolder)convertView.getTag();
		}

		// Listeners are created on every bind, not at inflation, because a recycled view must
		// report its current position, not the one it was built for.
		convertView.setOnClickListener(new ReceivedItemClickListener(this, position));
		itemHolder.receiveButton.setOnClickListener(new ReceivedRequestClickListener(this, position));

		itemHolder.item = item;
		item = itemHolder.item;

		String name = item.getIndexText();
		String thumbnailUrl = item.getProfileThumbnailUrl();

		String msg = "++ name : " + name;
		Logger.logDebugLine();

		msg = "++ thumbnailUrl : " + thumbnailUrl;
		Logger.logDebugLine();

		// Empty URLs fall back to the basic drawable and empty names to an empty string, so a
		// recycled row shows nothing of its last invitation.
		if (!StringUtils.isEmpty(thumbnailUrl))
			ImageLoadUtils.loadProfileImageFaded(itemHolder.profileImage, thumbnailUrl);
		else
			itemHolder.profileImage.setImageResource(R.drawable.img_profile_basic);

		if (!StringUtils.isEmpty(name))
			itemHolder.nameText.setText(name);
		else
			itemHolder.nameText.setText("");

		return convertView;
	}
}
