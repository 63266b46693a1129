/*
 * Save listener for EditProfileNameActivity: it hides the keyboard, trims both name fields and, if
 * their combined length is within the limit, either updates the existing name or registers a new
 * profile with the stored birth date.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;

final class EditProfileNameSaveClickListener
    implements android.view.View.OnClickListener
{

    EditProfileNameSaveClickListener(EditProfileNameActivity editprofilenameactivity)
    {
        activity = editprofilenameactivity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.activityHelper.hideSoftKeyboard(activity.firstNameEdit);
        activity.activityHelper.hideSoftKeyboard(activity.lastNameEdit);
        String firstName = activity.firstNameEdit.getText().toString().trim();
        String secondName = activity.lastNameEdit.getText().toString().trim();
        int len = firstName.length() + secondName.length();
        (new StringBuilder("++ len : ")).append(len);
        Logger.logDebugLine();
        // The limit counts the trimmed characters of both names together: 25 plus 15 is 40 and is
        // accepted, while 25 plus 16 is 41 and shows the alert without saving. When initialSetting
        // is set, registerProfile is called, which also sends birthText; otherwise updateName is
        // called.
        if(len > 40)
            activity.dialogHelper.showSimpleAlert(R.string.message_for_over_count_name_length);
        else
        if(!activity.initialSetting)
            EditProfileNameActivity.updateName(activity, firstName, secondName);
        else
            EditProfileNameActivity.registerProfile(activity, firstName, secondName, activity.birthText);
    }

    final EditProfileNameActivity activity;
}
