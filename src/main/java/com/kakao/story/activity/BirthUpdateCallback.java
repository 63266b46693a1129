/*
 * Applies a newly saved birth date, holding the birth string that was sent. handleResult stores it
 * in the app config, shows it formatted in the birth view and reveals the delete control;
 * acceptResult does nothing but return true.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.filter.DateFormatter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class BirthUpdateCallback extends ResultHandler {
    final MyProfileSettingActivity activity;
    final String birth;

    BirthUpdateCallback(MyProfileSettingActivity activity, String birth) {
        this.activity = activity;
        this.birth = birth;
    }

    @Override
    public final boolean handleResult(int resultCode, Object data) {
        Logger.logDebugLine();

        activity.appConfig.setBirthDay(birth);
        activity.birthView.setText(DateFormatter.formatDate(birth));
        // A birth date is now set, so the delete control becomes visible; ProfileDeleteCallback
        // hides it again when the birth date is cleared.
        activity.birthDeleteView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final boolean acceptResult(int resultCode, Object data) {
        return true;
    }
}
