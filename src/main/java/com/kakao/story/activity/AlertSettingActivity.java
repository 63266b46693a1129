/*
 * Notification settings screen with two checkboxes that mirror appConfig's push flag and
 * notification-sound flag. Both are read in onCreate and written back at once on each click. The
 * sound checkbox is enabled only while push is on. Turning push off disables it but leaves the
 * saved sound value as it was.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;

public class AlertSettingActivity extends BasePreferenceActivity
{
    private CheckBox globalNotifyBox;
    private CheckBox soundBox;

    public AlertSettingActivity()
    {
        globalNotifyBox = null;
        soundBox = null;
    }

    public void onClick(View view)
    {
        boolean flag;
        switch(view.getId())
        {
        case R.id.ID_CB_ALERT_GLOBAL_NOTIFY: 
        	// A CheckBox toggles before its click listener runs, so isChecked() here is already
        	// the new state.
        	if (globalNotifyBox.isChecked()) {
                flag = true;
                // The sound box follows the push state, so sound cannot be changed while push is
                // off.
                soundBox.setEnabled(flag);
                appConfig.setPush(flag);
            } else {
            	flag = false;
                boolean flag1 = false;
                soundBox.setEnabled(flag1);
                appConfig.setPush(flag1);
            }
            break;
        case R.id.ID_CB_ALERT_SOUND:
            if (soundBox.isChecked()) {
            	flag = true;
                appConfig.setEnableNotiSound(flag);
            } else {
            	flag = false;
                boolean flag2 = false;
                appConfig.setEnableNotiSound(flag2);
            }
        }
        super.onClick(view);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_alert_setting);
        Logger.logDebugLine();
        globalNotifyBox = (CheckBox)findViewById(R.id.ID_CB_ALERT_GLOBAL_NOTIFY);
        CheckBox checkbox = (CheckBox)findViewById(R.id.ID_CB_ALERT_SOUND);        soundBox = checkbox;
        globalNotifyBox.setOnClickListener(this);
        soundBox.setOnClickListener(this);
        boolean flag = appConfig.isPush();
        boolean flag1 = appConfig.isEnableNotiSound();
        globalNotifyBox.setChecked(flag);
        soundBox.setChecked(flag1);
        boolean flag4;
        if(flag)
            flag4 = true;
        else
            flag4 = false;
        // Sound starts enabled only if push was saved as on, matching the click handling above.
        soundBox.setEnabled(flag4);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }
}
