package com.kakao.story.adapter;

import android.widget.TextView;

import com.kakao.story.model.AlertRow;

/**
 * <pre>
 * 알림 리스트 뷰 홀더.
 * </pre>
 * 
 * @see AlertListAdapter
 */
public final class AlertViewHolder {

	final AlertListAdapter adapter;

	/**
	 * Reassigned on every bind, so it only reflects the row's current position.
	 */
	public AlertRow item;
	public TextView messageText;

	/**
	 * <pre>
	 * AlertViewHolder
	 * 생성자.
	 * </pre>
	 */
	protected AlertViewHolder(AlertListAdapter a_adapter) {
		this.adapter = a_adapter;
		item = null;
		messageText = null;
	}
}
