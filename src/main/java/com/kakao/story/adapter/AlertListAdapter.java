/*
 * Binds a list of AlertRow objects to list rows that each show one message text, reusing inflated
 * rows through an AlertViewHolder kept in each row's tag. getCount and getItem treat a null list
 * as empty, but getView reads the list directly, so it is only called with a non-null list.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.model.AlertRow;

import java.util.ArrayList;

/**
 * <pre>
 * 알림 리스트 아답터 정의
 * </pre>
 */
public final class AlertListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private ArrayList items = null;

	/**
	 * <pre>
	 * AlertListAdapter 생성자.
	 * </pre>
	 */
	public AlertListAdapter(Context context, ArrayList a_itemList) {
		this.items = a_itemList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Elements are cast to AlertRow, so the list must hold only AlertRow objects or a
		// ClassCastException is thrown here.
		return items == null ? null : (AlertRow) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlertRow item = (AlertRow) items.get(position);
		AlertViewHolder holder = null;

		// A row is inflated and its holder built only when no recycled view is offered; a recycled
		// view already carries its holder in its tag, so only the message text is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_alert_list_item, null);

			holder = new AlertViewHolder(this);
			holder.messageText = (TextView) convertView.findViewById(R.id.ID_TV_MESSAGE);

			convertView.setTag(holder);
		} else {
			holder = (AlertViewHolder) convertView.getTag();
		}

		holder.item = item;
		String message = holder.item.getMessage();
		holder.messageText.setText(message);

		return convertView;
	}
}
