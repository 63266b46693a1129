/*
 * Account settings screen. On create it shows the saved account email inside a logout guide text,
 * wires the logout row, withdrawal row and two policy links to onClick, and asks the network
 * manager for terms-agreement data. Logout and withdrawal are not run directly: each is handed,
 * with this activity, to a confirm-with-cancel dialog. The static logout and goToLogin helpers
 * take the activity as an argument instead of using this. Every field they touch (dialogHelper,
 * appConfig, networkManager) is assigned in BaseActivity.onCreate, so none of this works before
 * super.onCreate has run.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;
import com.kakao.story.model.TermsAgreement;

public class AccountSettingActivity extends BaseActivity
{
    TermsAgreement agreementInfo;

    public AccountSettingActivity()
    {
        agreementInfo = null;
    }

    // Shows the progress dialog and runs the logout task on a background thread.
    static void logout(AccountSettingActivity accountsettingactivity)
    {
        Logger.logDebugLine();
        accountsettingactivity.dialogHelper.showWaiting();
        new Thread(new LogoutRunnable(accountsettingactivity)).start();
    }

    // Returns to the login screen and closes this activity.
    static void goToLogin(AccountSettingActivity accountsettingactivity)
    {
        Logger.logDebugLine();
        accountsettingactivity.startActivity(IntentFactory.getLoginIntent(accountsettingactivity));
        accountsettingactivity.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ID_RL_LOGOUT:
                Logger.logDebugLine();
                // The click only opens the confirm dialog; the logout work is passed to it as
                // ConfirmLogoutRunnable holding this activity.
                dialogHelper.showConfirmWithCancel(R.string.message_confirm_logout, new ConfirmLogoutRunnable(this));
                break;
            case R.id.ID_RL_WITHRAW_MEMBERSHIP:
                Logger.logDebugLine();
                // Withdrawal follows the same pattern with its own message and
                // OpenWithdrawAccountTask.
                dialogHelper.showConfirmWithCancel(R.string.message_confirm_withraw_membership, new OpenWithdrawAccountTask(this));
                break;
            case R.id.ID_TV_AGREEMENT_POLICY:
                // The two policy links differ only in the second argument to getTermsDetailIntent:
                // 0 for the agreement policy, 1 for the terms policy.
                Intent intent = IntentFactory.getTermsDetailIntent(this, 0);
                startActivity(intent);
                break;
            case R.id.ID_TV_TERMS_POLICY:
                Intent intent2 = IntentFactory.getTermsDetailIntent(this, 1);
                startActivity(intent2);
                break;
        }
        // Runs for every view, including ids not matched above; the base handler only logs.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        String s;
        super.onCreate(bundle);
        setContentView(R.layout.layout_account_setting);
        Logger.logDebugLine();
        RelativeLayout relativelayout = (RelativeLayout)findViewById(R.id.ID_RL_LOGOUT);
        RelativeLayout relativelayout1 = (RelativeLayout)findViewById(R.id.ID_RL_WITHRAW_MEMBERSHIP);
        TextView textview = (TextView)findViewById(R.id.ID_TV_AGREEMENT_POLICY);
        TextView textview1 = (TextView)findViewById(R.id.ID_TV_TERMS_POLICY);
        TextView textview2 = (TextView)findViewById(R.id.ID_TV_EMAIL_ADDRESS);
        // appConfig is only set in BaseActivity.onCreate, so this must follow super.onCreate; the
        // email is substituted into the format string from text_logout_guide.
        s = String.format(getString(R.string.text_logout_guide), appConfig.getEmail());
        textview2.setText(s);
        relativelayout.setOnClickListener(this);
        relativelayout1.setOnClickListener(this);
        textview.setOnClickListener(this);
        textview1.setOnClickListener(this);
        Logger.logDebugLine();
        // The request is asynchronous; its result goes to AgreementInfoCallback, which holds this
        // activity, not to code here.
        AgreementInfoCallback callback = new AgreementInfoCallback(this);
        networkManager.requestAgreement(callback);
    }

    /**
     * These lifecycle overrides add nothing; BaseActivity's versions do the logging and helper
     * dispatch.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }
}
