/*
 * Displays the installed version beside the latest release version and offers an update. onCreate
 * looks up the views, shows a waiting dialog and requests release info. updateVersionInfo then
 * fills both texts and, depending on the version comparison, shows or hides the badge and update
 * button and colours the new version. onClick opens the store listing for the update button and
 * passes every click on to BaseActivity.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;

/**
 * 버전정보 activity
 * 
 */
public class VersionInfoActivity extends BaseActivity {

	TextView currentVersionView = null;
	TextView newVersionView = null;
	Button updateButton = null;

	Button badgeButton = null;

	/**
	 * 현재 버전과 최신 버전을 표시하고, 업데이트가 필요하면 업데이트 버튼을 보인다.
	 */
	static void updateVersionInfo(VersionInfoActivity activity,
			String newVersion) {
		Logger.logDebugLine();
		String currentVersion = GlobalApplication.getInstance()
				.getVersionName();
		activity.currentVersionView.setText(currentVersion);
		activity.newVersionView.setText(newVersion);
		// Argument order matters: the installed version comes first. A true result shows the badge
		// and update button and colours the new version red; otherwise both are hidden and the
		// text is light gray.
		if (StringUtils.isNewerVersion(currentVersion, newVersion)) {
			activity.badgeButton.setVisibility(View.VISIBLE);
			activity.updateButton.setVisibility(View.VISIBLE);
			// The activity becomes the update button's listener only here, once an update is
			// found.
			activity.updateButton.setOnClickListener(activity);
			activity.newVersionView.setTextColor(activity.getResources()
					.getColor(R.color.red));
		} else {
			activity.badgeButton.setVisibility(View.GONE);
			activity.updateButton.setVisibility(View.GONE);
			activity.newVersionView.setTextColor(activity.getResources()
					.getColor(R.color.light_gray));
		}
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();

		switch (viewId) {
		case R.id.ID_BT_UPDATE_NEW_VERSION:
			startActivity(IntentFactory.getKakaoStoryMarketIntent());
			break;
		default:
			break;
		}

		// Runs after the switch for every view, including the update button.
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_version_info);
		Logger.logDebugLine();
		currentVersionView = (TextView) findViewById(R.id.ID_TV_CURRENT_VERSION);
		newVersionView = (TextView) findViewById(R.id.ID_TV_NEW_VERSION);
		updateButton = (Button) findViewById(R.id.ID_BT_UPDATE_NEW_VERSION);
		badgeButton = (Button) findViewById(R.id.ID_BT_BADGE);
		Logger.logDebugLine();

		// 팝업 대기 표시.
		dialogHelper.showWaiting();
		networkManager.requestReleaseInfo(new VersionInfoLoadCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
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
