/*
 * Opens the screen that matches a settings row's position when that row is clicked; positions with
 * no case, such as 5, do nothing. The position is fixed at construction, so SettingsListAdapter
 * makes a new listener each time it binds a row.
 */
package com.kakao.story.adapter;

import android.view.View;

import com.kakao.story.activity.SettingState;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.StorySettings;

/**
 * <pre>
 * 클릭된 아이템을 위치로 구분하여 처리하는 클래스 정의
 * </pre>
 */
final class SettingsItemClickListener implements View.OnClickListener {

	final SettingsListAdapter adapter;
	final int position;

	/**
	 * <pre>
	 * SettingsItemClickListener
	 * 생성자.
	 * </pre>
	 */
	SettingsItemClickListener(SettingsListAdapter listAdapter, int pos) {
		adapter = listAdapter;
		position = pos;
	}

	@Override
	public final void onClick(View v) {
		switch (position) {
		case 0:
			adapter.activity.startActivity(IntentFactory.getMyProfileSettingIntent(adapter.activity));
			break;
		// For position 1 the badge is cleared in three places before the notice screen opens: in
		// the row's SettingState, in the shared StorySettings notice count, and on the badge
		// button reached through the holder in the clicked view's tag.
		case 1:
			((SettingState) adapter.items.get(position)).setBadgeCount(0);
			StorySettings.getInstance().setNewNoticeCount(0);
			((SettingsViewHolder) v.getTag()).badgeButton.setVisibility(View.GONE);
			adapter.activity.startActivity(IntentFactory.getNoticeIntent(adapter.activity));
			break;
		case 4:
			adapter.activity.startActivity(IntentFactory.getAlertSettingIntent(adapter.activity));
			break;
		case 6:
			adapter.activity.startActivity(IntentFactory.getAccountSettingIntent(adapter.activity));
			break;
		case 2:
			adapter.activity.startActivity(IntentFactory.getHelpIntent(adapter.activity));
			break;
		case 3:
			adapter.activity.startActivity(IntentFactory.getVersionInfoIntent(adapter.activity));
			break;
		default:
			break;
		}
	}
}
