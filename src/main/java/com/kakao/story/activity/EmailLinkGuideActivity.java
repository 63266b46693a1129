/*
 * Guide screen that offers two ways to log in: through another installed app, or by entering an id
 * and password. Each choice starts another activity, and Back only opens an exit confirmation.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.ServerUrls;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.IntentFactory;

public class EmailLinkGuideActivity extends BaseActivity {

	@Override
    public void onClick(View v) {
        switch (v.getId()) {	        
            case R.id.ID_BT_CONTINUE : {
                Logger.logDebugLine();

                // 카카오톡이 설치되었는지 검사한다.
                final boolean appExists = IntentFactory.isPackageInstalled("com.kakao.talk");

                // If the package is installed and the email-login intent built from the client id
                // can be resolved, that intent is started and CacheManager.terminateApp is called.
                // Otherwise the guide screen opens with argument 0 when the app is installed but
                // cannot handle the intent, or 1 when it is not installed, and this screen
                // finishes.
                if (appExists) {
                    Intent intent = IntentFactory.getEmailLoginIntent(ServerUrls.getClientId());
                    if (IntentFactory.isIntentResolvable(this, intent) == true) {
                        Logger.logDebugLine();
                        startActivity(IntentFactory.getEmailLoginIntent(ServerUrls.getClientId()));
                        CacheManager.getInstance().terminateApp();
                    } else {
                        Logger.logDebugLine();
                        startActivity(IntentFactory.getKakaoTalkGuideIntent(this, 0));
                        finish();
                    }
                } else {
                    startActivity(IntentFactory.getKakaoTalkGuideIntent(this, 1));            
                    finish();
                }
            }
            break;
            case R.id.ID_TV_INPUT_ID_PW: {
                Logger.logDebugLine();
                // Manual login opens the login screen and closes this one.
                startActivity(IntentFactory.getLoginIntent(this));
                finish();
            }
            break;

        }

        // Runs for every click, including ids not handled above.
        super.onClick(v);
    }
	
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_email_link_guide);
        Logger.logDebugLine();

        Button buttonContinue = (Button) findViewById(R.id.ID_BT_CONTINUE); 
        TextView textViewInput = (TextView)findViewById(R.id.ID_TV_INPUT_ID_PW);

        buttonContinue.setOnClickListener(this);
        textViewInput.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
    	super.onStart();
    }
    
	/*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
    	super.onResume();
    }
    
	/*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
    	super.onPause();
    }

	/*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
    	super.onStop();
    }

	/*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	/*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                // Back always asks for confirmation and never goes back a screen; the exit task
                // handles the exit.
                dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new EmailLinkGuideExitTask(this));
                // false reports the key as not consumed, even though the dialog is already shown.
                result = false;
                break;
        
            default :
                // Other keys use the base handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }
	
}
