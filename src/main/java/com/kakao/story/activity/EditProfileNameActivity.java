/*
 * Edits the account's first and last name. During initial setup it also shows a birthday row with
 * a date picker. The complete button is enabled only while both name fields hold text. Separate
 * listener classes call back into the static helpers here. updateName and registerProfile reject
 * names that are blank after trimming; otherwise they show the waiting dialog and send the
 * request. saveName stores the names locally in appConfig.
 */
package com.kakao.story.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.StringUtils;

public class EditProfileNameActivity extends BaseActivity implements TextWatcher {

    private final int maxNameLength = 40;

    EditText firstNameEdit = null;
    EditText lastNameEdit = null;

    private Button completeButton = null;

    TextView birthView = null;
    private LinearLayout birthLayout = null;

    /**
     * True when appConfig reports a negative initial-setting state. It shows the birthday row and
     * guide text and changes how Back is handled.
     */
    boolean initialSetting = false;
    /**
     * The birthday fields hold a 1-based month; showDatePicker converts it for the dialog.
     */
    int birth_year = 1983;
    int birth_month = 3;
    int birth_day = 4;
    String birthText = null;

    DatePickerDialog.OnDateSetListener dateSetListener = new EditProfileNameDateSetListener(this);

    static void updateName(EditProfileNameActivity activity, String firstName, String lastName) {
        Logger.logDebugLine();
        if (!StringUtils.isEmpty(firstName.trim()) && !StringUtils.isEmpty(lastName.trim())) {
            activity.dialogHelper.showWaiting();
            // The name update sends an empty string as its last argument, where registerProfile
            // sends the birthday.
            activity.networkManager.updateAccountName(new ProfileNameChangeCallback(activity, firstName, lastName), firstName, lastName, "");
        } else {
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_not_exist_message);
        }
    }

    static void registerProfile(EditProfileNameActivity activity, String firstName, String lastName, String birth) {
        Logger.logDebugLine();
        if (!StringUtils.isEmpty(firstName.trim()) && !StringUtils.isEmpty(lastName.trim())) {
            activity.dialogHelper.showWaiting();
            activity.networkManager.registerProfile(new TermsAgreementCallback(activity, firstName, lastName), firstName, lastName, birth);
        } else {
            activity.dialogHelper.showSimpleAlert(R.string.error_message_for_not_exist_message);
        }
    }

    static void saveName(EditProfileNameActivity activity, String firstName, String lastName) {
        Logger.logDebugLine();
        String firstNameLog = "++ firstName : " + firstName;
        Logger.logDebugLine();
        String lastNameLog = "++ lastName : " + lastName;
        Logger.logDebugLine();
        activity.appConfig.setFirstName(firstName);
        activity.appConfig.setLastName(lastName);
    }

    static void showDatePicker(EditProfileNameActivity activity) {
        // DatePickerDialog months are 0-based, so a birth_month of 3 is passed as 2.
        new DatePickerDialog(activity, activity.dateSetListener, activity.birth_year, activity.birth_month - 1, activity.birth_day).show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int firstNameLen = firstNameEdit.length();
        int secondNameLen = lastNameEdit.length();
        // Example: "A" and "" give lengths 1 and 0, so the button stays disabled; only two
        // non-empty fields enable it. Spaces count as text here; the trim check in updateName and
        // registerProfile rejects names that are only blanks.
        if (firstNameLen + secondNameLen > 0) {
            if (firstNameLen > 0 && secondNameLen > 0) {
                completeButton.setEnabled(true);
            } else {
                completeButton.setEnabled(false);
            }
        } else {
            completeButton.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_profile_name);

        if (appConfig.getInitialSettingState() < 0) {
            initialSetting = true;
        }
        String initialSettingLog = "++ isInitailSetting : " + initialSetting;
        Logger.logDebugLine();

        Logger.logDebugLine();

        firstNameEdit = (EditText)findViewById(R.id.ID_ET_FIRST_NAME);
        lastNameEdit = (EditText)findViewById(R.id.ID_ET_LAST_NAME);
        birthLayout = (LinearLayout)findViewById(R.id.ID_LI_EDIT_BIRTH);
        birthView = (TextView)findViewById(R.id.ID_TV_BIRTH);
        completeButton = (Button)findViewById(R.id.ID_BT_COMPLETE);
        TextView guideMessageView = (TextView)findViewById(R.id.ID_TV_GUIDE_MSG);

        if (initialSetting == true) {
            birthLayout.setVisibility(View.VISIBLE);
            guideMessageView.setText(getString(R.string.message_for_guide_birthday));
            guideMessageView.setVisibility(View.VISIBLE);
        } else {
            birthLayout.setVisibility(View.GONE);
            guideMessageView.setVisibility(View.GONE);
        }

        firstNameEdit.addTextChangedListener(this);
        lastNameEdit.addTextChangedListener(this);

        String firstName = appConfig.getFirstName();
        String lastName = appConfig.getLastName();

        if (!StringUtils.isEmpty(firstName)) {
            firstNameEdit.setText(firstName);
        }
        if (!StringUtils.isEmpty(lastName)) {
            lastNameEdit.setText(lastName);
        }
        // The setText calls above fire afterTextChanged, which may enable the button. Disabling it
        // here means prefilled names leave it off until the user edits a field.
        completeButton.setEnabled(false);

        birthView.setOnClickListener(new EditProfileNameDateClickListener(this));
        completeButton.setOnClickListener(new EditProfileNameSaveClickListener(this));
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
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // During initial setting, Back asks for confirmation and returns false instead of
                // leaving the screen.
                if (this.initialSetting) {
                    dialogHelper.showConfirmWithCancel(R.string.error_message_for_exit_service, new EditProfileNameExitTask(this));
                    result = false;
                    break;
                }
                // otherwise falls through to the default handling

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

}
