package com.kakao.story.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * <pre>
 * 설정 리스트 아답터 뷰 홀더.
 * </pre>
 * 
 * @see SettingsListAdapter
 */
public final class SettingsViewHolder {

	final SettingsListAdapter adapter;

	/**
	 * Fields are filled by the adapter after inflation and stay null until then.
	 */
	public TextView titleText;
	public TextView subTitleText;
	public CheckBox saveCheckBox;
	public Button badgeButton;

	/**
	 * <pre>
	 * SettingsViewHolder
	 * 생성자.
	 * </pre>
	 */
	protected SettingsViewHolder(SettingsListAdapter a_adapter) {
		this.adapter = a_adapter;
		titleText = null;
		subTitleText = null;
		saveCheckBox = null;
		badgeButton = null;
	}
}
