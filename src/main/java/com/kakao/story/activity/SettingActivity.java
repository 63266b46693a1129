/*
 * Builds the settings screen as a fixed list of seven SettingState rows shown through
 * SettingsListAdapter, sharing one PreferenceStore with that adapter. onCreate registers for login
 * and scroll-to-top notifications and onDestroy removes both.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.kakao.story.adapter.SettingsListAdapter;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.preference.PreferenceStore;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.StorySettings;

import java.util.ArrayList;

public class SettingActivity extends TabMenuActivity {

	/**
	 * Holds the rows in display order; the adapter receives this same list.
	 */
	private ArrayList items = new ArrayList();

	ListView settingsList = null;
	private SettingsListAdapter adapter = null;
	/**
	 * Shared with the adapter, so the save-picture state read here and any change made through the
	 * list use the same preference file.
	 */
	private PreferenceStore preferenceStore = new PreferenceStore("KakaoStory.settings.perferences");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);

		Logger.logDebugLine();

		settingsList = (ListView) findViewById(R.id.ID_LV_SETTINGS_LIST);
		settingsList.setDivider(null);
		
		Logger.logDebugLine();

		SettingState profile = new SettingState(this);
		profile.setName(getString(R.string.title_edit_my_profile));
		items.add(profile);

		SettingState notice = new SettingState(this);
		notice.setName(getString(R.string.title_for_settings_notice));
		// The notice item is given the new notice count from StorySettings as its badge count.
		notice.setBadgeCount(StorySettings.getInstance().getNewNoticeCount()); 
		items.add(notice);

		SettingState help = new SettingState(this);
		help.setName(getString(R.string.title_for_settings_help));
		items.add(help);

		SettingState version = new SettingState(this);
		version.setName(getString(R.string.title_for_settings_version));
		Logger.logDebugLine();
		 
		String versionName = GlobalApplication.getInstance().getVersionName();
		// The version row gets the "N" mark only when the app's version name differs from the
		// value in StorySettings.
		boolean newMark = StringUtils.isDifferent(versionName,
				StorySettings.getInstance().getReleaseVersion());

		version.setNewMark(newMark);
		items.add(version);

		SettingState quickAlarm = new SettingState(this);
		quickAlarm.setName(getString(R.string.title_for_quick_alert_settings));
		items.add(quickAlarm);

		SettingState savePicture = new SettingState(this);
		savePicture.setName(getString(R.string.title_for_config_save_picture));
		// The save-picture row is flagged and starts from the stored "key_save_pic_state", false
		// when never saved.
		savePicture.markFlagged();
		savePicture.setEnabled(preferenceStore.getBoolean("key_save_pic_state", false));
		items.add(savePicture);

		SettingState accountState = new SettingState(this);
		accountState.setName(getString(R.string.story_account));
		items.add(accountState);

		// The adapter is made only once per instance.
		if (adapter == null) {
			adapter = new SettingsListAdapter(this, items, preferenceStore);
		}

		settingsList.setAdapter(adapter);

		notificationHelper.addListener("LOGIN_APPLICATION", this, new SettingLoginHandler(this));
		notificationHelper.addListener("SETTING_SCROLL_TO_TOP", this, new SettingScrollHandler(this));
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();

		notificationHelper.removeListener("LOGIN_APPLICATION", this);
		notificationHelper.removeListener("SETTING_SCROLL_TO_TOP", this);
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		Logger.logDebugLine(); 
		
		// Returning false keeps the options menu from being shown on this screen.
		return false;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}
}
