/*
 * Withdraws the account in two network steps. The complete button stays disabled until both the id
 * and password fields hold text, and pressing it logs in with those credentials through
 * WithdrawAccountCallback. requestWithdraw takes a confirm token and calls deleteAccount, and
 * showWithdrawComplete shows the final alert with WithdrawExitRunnable.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;

/**
 * 탈퇴 activity
 * 
 */
public class WithrawAccountActivity extends BaseActivity implements
		TextWatcher {

	private EditText idBox = null;
	private EditText passwordBox = null;
	private Button completeButton = null;

	static void showWithdrawComplete(WithrawAccountActivity activity) {
		Logger.logDebugLine();
		activity.dialogHelper.showAlertWithCallback(
				R.string.message_for_withraw_account_complete,
				new WithdrawExitRunnable(activity));
	}

	/**
	 * 확인 토큰으로 탈퇴를 요청한다. 토큰이 없으면 실패를 알린다.
	 */
	static void requestWithdraw(WithrawAccountActivity activity,
			String confirmToken) {
		Logger.logDebugLine();
		String tokenLog = "++ confirmToken : " + confirmToken;
		Logger.logDebugLine();
		// An empty token ends the flow: the waiting dialog shown on the click is hidden and a
		// failure alert appears, with no delete request.
		if (StringUtils.isEmpty(confirmToken)) {
			activity.dialogHelper.hideWaiting();
			activity.dialogHelper
					.showSimpleAlert(R.string.error_message_for_fail_to_withraw_membership);
		} else {
			activity.networkManager.deleteAccount(
					new WithdrawMembershipCallback(activity), confirmToken);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		int idLength = idBox.length();
		int passWordLength = passwordBox.length();

		// Called for edits in either field, since both register this watcher; e.g. id "abc" with
		// an empty password keeps the button disabled.
		if (idLength > 0 && passWordLength > 0) {
			completeButton.setEnabled(true);
		} else {
			completeButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.ID_BT_COMPLETE: {
			// 계정 탈퇴 요청
			Logger.logDebugLine();
			String id = idBox.getText().toString();
			String password = passwordBox.getText().toString();
			// The empty-id check comes first, so with both fields empty only the account alert
			// appears; each break leaves the switch, but super.onClick still runs.
			if (StringUtils.isEmpty(id)) {
				dialogHelper.showSimpleAlert(R.string.error_message_for_empty_account);
				break;
			} else if (StringUtils.isEmpty(password)) {
				dialogHelper.showSimpleAlert(R.string.error_message_for_empty_password);
				break;
			}
			dialogHelper.showWaiting();
			networkManager.loginWithPassword(new WithdrawAccountCallback(this), id, password);
			break;
		}
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_withraw_account);

		Logger.logDebugLine();
		idBox = (EditText) findViewById(R.id.ID_ET_ID_BOX);
		passwordBox = (EditText) findViewById(R.id.ID_ET_PW_BOX);
		completeButton = (Button) findViewById(R.id.ID_BT_COMPLETE);
		completeButton.setOnClickListener(this);
		// Disabled at start because both fields begin empty and afterTextChanged only runs after
		// an edit.
		completeButton.setEnabled(false);

		idBox.addTextChangedListener(this);
		passwordBox.addTextChangedListener(this);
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

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
