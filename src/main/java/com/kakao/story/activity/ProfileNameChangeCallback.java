/*
 * Completes a profile name change for EditProfileNameActivity: handleResult saves the first and
 * last names captured at construction, posts PROFILE_NAME_CHANGED and closes with RESULT_OK, while
 * acceptResult only hides waiting and closes without setting a result.
 */
package com.kakao.story.activity;

import android.app.Activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Preferences;

final class ProfileNameChangeCallback extends ResultHandler
{

    ProfileNameChangeCallback(EditProfileNameActivity activity, String firstName, String lastName)
    {
        super();
        this.activity = activity;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data)
    {
        Logger.logDebugLine();
        activity.dialogHelper.hideWaiting();
        if(data != null)
        {
            Preferences session = (Preferences)data;
            session.setUserName(session.getUserName());
        }
        // The names saved are the ones given to the constructor, not values read from data.
        EditProfileNameActivity.saveName(activity, firstName, lastName);
        activity.notificationHelper.postEvent("PROFILE_NAME_CHANGED");
        // RESULT_OK is set only on success.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return false;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data)
    {
        activity.dialogHelper.hideWaiting();
        // With no setResult call, the caller receives Activity's default result, RESULT_CANCELED.
        activity.finish();
        return true;
    }

    final EditProfileNameActivity activity;
    final String firstName;
    final String lastName;
}
