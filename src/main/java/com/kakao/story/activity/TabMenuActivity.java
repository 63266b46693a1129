/*
 * Base for the root activity of each tab: it inflates a reusable custom toast view in onCreate,
 * rebuilds the refresh menu on every options-menu preparation, and turns the back key into a
 * two-press exit. The remaining lifecycle overrides only call their super methods.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.log.Logger;

/**
 * 각 tab의 root activity역할을 담당 한다.
 * 
 */
public class TabMenuActivity extends BaseActivity {
	/**
	 * Time in ms of the last back press that showed the guide toast; it starts at 0, so the first
	 * press always shows the toast.
	 */
	private long lastBackPressTime = 0;

	protected View toastView = null;

	/**
	 * Needs toastView from onCreate; sets the icon on that shared view, then shows it with the
	 * given text.
	 */
	public final void showCustomToast(int resId, int textResId) {
		((ImageView) toastView.findViewById(R.id.ID_IV_ICON))
				.setImageResource(resId);
		DialogHelper.showCustomToast(toastView, getString(textResId));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Logger.logDebugLine();
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastView = getLayoutInflater().inflate(R.layout.view_custom_toast,
				null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long currentTime = System.currentTimeMillis();
			// Example: a guide toast at 10000 ms then a press at 13000 ms (3000 apart) terminates
			// the app; a press at 16000 ms instead (6000 apart) shows the toast again and restarts
			// the window.
			if ((currentTime - lastBackPressTime) > 5000) {
				lastBackPressTime = currentTime;
				Toast.makeText(this,
						getString(R.string.message_for_back_key_guide),
						Toast.LENGTH_SHORT).show();
				return true;
			} else {
				CacheManager.getInstance().terminateApp();
			}
			// 종료 처리 후 기본 처리로 넘어간다.
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every menu selection unhandled here.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger.logDebugLine();
		super.onPrepareOptionsMenu(menu);
		// The menu is cleared before inflating so repeated preparations do not stack duplicate
		// refresh items.
		menu.clear();
		MenuInflater mMenuInflater = getMenuInflater();
		mMenuInflater.inflate(R.menu.menu_refresh_window, menu);
		return true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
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
