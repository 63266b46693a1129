/*
 * Each time the checkbox in a settings row is clicked, writes its current checked state under the
 * key_save_pic_state preference, using the adapter's preference store and the row's view holder.
 */
package com.kakao.story.adapter;

import android.view.View;

/**
 * <pre>
 * 설정 리스트 아답터 클릭 리스너.
 * </pre>
 */
final class SettingsCheckClickListener implements View.OnClickListener {

	final SettingsListAdapter adapter;
	final SettingsViewHolder holder;

	/**
	 * <pre>
	 * SettingsCheckClickListener
	 * 생성자.
	 * </pre>
	 */
	SettingsCheckClickListener(SettingsListAdapter adapter, SettingsViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		adapter.preferenceStore.putBoolean("key_save_pic_state", holder.saveCheckBox.isChecked());
	}
}
