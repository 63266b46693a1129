/*
 * Binds a list of SettingState objects to settings rows with a title, an optional subtitle and
 * checkbox, and a badge button. getView reuses rows through a SettingsViewHolder kept in the view
 * tag. It then attaches a SettingsItemClickListener for the row's position and a
 * SettingsCheckClickListener that writes the checkbox state to the PreferenceStore. Both listeners
 * read the package-private items, activity and preferenceStore fields, which the constructor sets
 * before any row is bound.
 */
package com.kakao.story.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kakao.story.activity.SettingState;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.PreferenceStore;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

/**
 * <pre>
 * 설정 리스트 아답터 정의
 * </pre>
 */
public final class SettingsListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	/**
	 * Package-private so that SettingsItemClickListener can reach the SettingState at a clicked
	 * position and reset its badge count.
	 */
	ArrayList items = null;
	PreferenceStore preferenceStore = null;
	Activity activity = null;

	/**
	 * <pre>
	 * SettingsListAdapter 생성자.
	 * </pre>
	 */
	public SettingsListAdapter(Activity activity, ArrayList elements, PreferenceStore preferenceStore) {
		this.activity = activity;
		this.items = elements;
		this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.preferenceStore = preferenceStore;
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : (SettingState) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SettingsViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_settings_list_item, null);

			holder = new SettingsViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.ID_TV_SETTING_TITLE);
			holder.subTitleText = (TextView) convertView.findViewById(R.id.ID_TV_SUB_TITLE);
			holder.saveCheckBox = (CheckBox) convertView.findViewById(R.id.ID_CB_SAVE_PIC);
			holder.badgeButton = (Button) convertView.findViewById(R.id.ID_BT_BADGE);

			convertView.setTag(holder);
		} else {
			holder = (SettingsViewHolder) convertView.getTag();
		}

		// set click method.
		convertView.setOnClickListener(new SettingsItemClickListener(this, position));

		SettingState state = (SettingState) items.get(position);

		/************************************************************************************
		 * Flagged Item의 체크유무에 따라, Flag를 세팅
		 */
		boolean flagged = state.isFlagged();
		boolean isUpToDate = state.hasNewMark();
		int newNoticeCount = state.getBadgeCount();

		String upToDateLog = "++ isUpToDate : " + isUpToDate;
		Logger.logDebugLine();
		String noticeCountLog = "++ newNoticeCount : " + newNoticeCount;
		Logger.logDebugLine();

		// Because rows are recycled, both branches set subtitle and checkbox visibility
		// explicitly; otherwise a normal row could keep a checkbox shown by a flagged row that
		// used the same view before.
		if (flagged) {
			// Setting Item
			boolean isEnabled = state.isEnabled();

			holder.subTitleText.setVisibility(View.VISIBLE);
			holder.saveCheckBox.setVisibility(View.VISIBLE);
			// The checkbox shows the SettingState's isEnabled value; the preference written on
			// click is not read back here, so the displayed state comes only from the list item.
			holder.saveCheckBox.setChecked(isEnabled);
		} else {
			// Normal Item
			holder.subTitleText.setVisibility(View.GONE);
			holder.saveCheckBox.setVisibility(View.GONE);
		}
		/************************************************************************************
		 * Bage Button의 노출 세팅
		 */
		holder.badgeButton.setVisibility(View.GONE);
		// The count badge is applied after the "N" badge, so a positive badge count overrides
		// it; for example, a count of 3 shows "3" even when the item is up to date.
		if (isUpToDate) {
			holder.badgeButton.setVisibility(View.VISIBLE);
			holder.badgeButton.setText("N");
		}
		if (newNoticeCount > 0) {
			holder.badgeButton.setVisibility(View.VISIBLE);
			holder.badgeButton.setText(String.valueOf(newNoticeCount));
		}

		String title = state.getName();
		holder.titleText.setText(title);

		// A new checkbox listener is attached on every bind so that it writes through this row's
		// holder; a normal row's checkbox is hidden but still gets the listener.
		holder.saveCheckBox.setOnClickListener(new SettingsCheckClickListener(this, holder));

		return convertView;
	}
}
