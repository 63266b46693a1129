/*
 * Shows a guide screen whose subtitle and button text depend on the KEY_GUIDE_TYPE extra: 0 (or no
 * extra) picks the update texts, and any other value picks the install texts. The button opens the
 * market intent from IntentFactory and then ends the app through CacheManager. The ID/password
 * link opens the login screen and finishes this one. Back asks for confirmation and hands the exit
 * to KakaoTalkGuideExitRunnable.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

public class KakaoTalkGuideActivity extends BaseActivity {
    /**
     * Defaults to the update guide when the intent carries no KEY_GUIDE_TYPE.
     */
    private int guideType = FLAG_SHOW_UPDATE_GUIDE; // 초기값

    private static final int FLAG_SHOW_UPDATE_GUIDE = 0;

    private void readGuideType() {
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_GUIDE_TYPE")) {
            // The -1 default applies only when the extra exists but is not an int, and it selects
            // the install texts.
            guideType = intent.getIntExtra("KEY_GUIDE_TYPE", -1);
        }
        String guideTypeLog = "++ guidetype : " + guideType;
        Logger.logDebugLine();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ID_TV_INPUT_ID_PW:
            {
                Logger.logDebugLine();

                startActivity(IntentFactory.getLoginIntent(this));

                finish();
                break;
            }
            case R.id.ID_BT_UPDATE:
            {
                startActivity(IntentFactory.getKakaoTalkMarketIntent());

                // The market screen is started first, then the app is terminated.
                CacheManager.getInstance().terminateApp();
                break;
            }
        }

        // Runs for every clicked view after the cases above.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kakaotalk_guide);

        readGuideType();
        Logger.logDebugLine();

        Button updateBtn = (Button) findViewById(R.id.ID_BT_UPDATE);
        TextView inputIdPw = (TextView) findViewById(R.id.ID_TV_INPUT_ID_PW);
        TextView subTitle = (TextView) findViewById(R.id.ID_TV_SUB_TITLE);

        // For example, KEY_GUIDE_TYPE 1 fails this test and shows the install title and install
        // button text.
        if (guideType == FLAG_SHOW_UPDATE_GUIDE) {
            subTitle.setText(getString(R.string.update_kakao_talk_title));
            updateBtn.setText(getString(R.string.update_kakao_talk_btn_text));
        }
        else {
            subTitle.setText(getString(R.string.install_kakao_talk_title));
            updateBtn.setText(getString(R.string.install_kakao_talk_btn_text));
        }

        updateBtn.setOnClickListener(this);
        inputIdPw.setOnClickListener(this);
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
                dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new KakaoTalkGuideExitRunnable(this));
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
        // Only guideType is refreshed here. The texts set in onCreate are not rebuilt.
        readGuideType();

        setReady(true);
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
