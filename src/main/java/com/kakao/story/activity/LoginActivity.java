/*
 * Provides an ID and password login form whose button is enabled only while both fields have text.
 * When no access token is stored, a tap sends the trimmed ID and password to loginWithCredentials
 * with a LoginCallback; when a token exists, it skips the form and requests the terms agreement
 * through LoginPolicyCallback. goToMain opens the main tab at index 0 and finishes this screen,
 * both directly and after a successful result for request code 100. Back asks for confirmation
 * through LoginExitRunnable.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Final with a constant initializer, so it is a compile-time constant and can be used as the
     * case label in onActivityResult.
     */
    public final int loginRequestCode = 100;

    private EditText idInput = null;
    private EditText pwInput = null;
    private Button loginButton = null;
    /**
     * Package-visible and never assigned in this class.
     */
    TermsAgreement agreementInfo = null;

    /**
     * Sends the agreement request. Its response goes to LoginPolicyCallback.
     */
    final void requestAgreement() {
        Logger.logDebugLine();
        networkManager.requestAgreement(new LoginPolicyCallback(this));
    }

    /**
     * Finishing after starting the main tab removes the login screen from the back stack.
     */
    final void goToMain() {
        Logger.logDebugLine();
        startActivity(IntentFactory.getMainTabIntentWithIndex(this, 0));
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are checked on every change, whichever field fired. Raw lengths are used, so
        // "  " in each field enables the button, and onClick then trims the text to empty and
        // shows the not-enough-info alert.
        int length = idInput.length();
        int pwLength = pwInput.length();

        if (length > 0 && pwLength > 0) {
            loginButton.setEnabled(true);
        }
        else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void initViews() {
        Logger.logDebugLine();

        // Sets the starting button state to match any text already in the fields, since the
        // watcher fires only on later changes.
        boolean disable = true;

        loginButton = (Button)findViewById(R.id.ID_BT_LOGIN);

        idInput = (EditText)findViewById(R.id.ID_ET_ID_BOX);
        pwInput = (EditText)findViewById(R.id.ID_ET_PW_BOX);

        int length = idInput.length();
        int pwLength = pwInput.length();

        if (length > 0 && pwLength > 0) {
            disable = false;
        }

        loginButton.setEnabled(!disable);

        loginButton.setOnClickListener(this);
        // One watcher serves both fields, which is why afterTextChanged ignores its argument.
        idInput.addTextChangedListener(this);
        pwInput.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestCodeLog = "++ requestCode : " + requestCode;
        Logger.logDebugLine();
        String resultCodeLog = "++ resultCode : " + resultCode;
        Logger.logDebugLine();
        String dataLog = "++ data : " + data;
        Logger.logDebugLine();

        switch (requestCode) {
            case loginRequestCode:
            {
                Logger.logDebugLine();

                if (resultCode == RESULT_OK) {
                    goToMain();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ID_BT_LOGIN:
            {
                Logger.logDebugLine();

                // without a stored token the user logs in with id and password
                if(StringUtils.isEmpty(appConfig.getAccessToken())){
                    Logger.logDebugLine();

                    // Input is trimmed before the emptiness check and before it is sent.
                    String id = idInput.getText().toString().trim();
                    String pw = pwInput.getText().toString().trim();

                    if (StringUtils.isEmpty(id) || StringUtils.isEmpty(pw)) {
                        dialogHelper.showSimpleAlert(R.string.error_message_for_not_enough_info);
                    }
                    else {
                        // The waiting dialog goes up before the request. LoginCallback receives
                        // the outcome.
                        dialogHelper.showWaiting();

                        networkManager.loginWithCredentials(new LoginCallback(this), id, pw);
                    }
                }
                else{
                    // A stored token means the ID and password fields are ignored entirely.
                    requestAgreement();
                }
                break;
            }
        }

        // Runs for every clicked view after the login case.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            // Back shows the exit confirmation and does not call super, so the default back
            // handling does not run.
            case KeyEvent.KEYCODE_BACK:
            {
                dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new LoginExitRunnable(this));
                break;
            }
            default:
            {
                result = super.onKeyDown(keyCode, event);
                break;
            }
        }

        return result;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        setIntent(intent);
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
