/*
 * Turns the date picked in the birth date dialog into an eight-digit year-month-day string. It
 * then hands that string and the owning activity to MyProfileSettingActivity.requestBirthUpdate.
 */
package com.kakao.story.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.kakao.story.log.Logger;

final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MyProfileSettingActivity activity;

    BirthDateSetListener(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String yearLog = "++ year : " + year;
        Logger.logDebugLine();
        String monthLog = "++ monthOfYear : " + monthOfYear + 1;
        Logger.logDebugLine();
        String dayLog = "++ dayOfMonth : " + dayOfMonth;
        Logger.logDebugLine();

        // DatePicker months start at zero, hence the +1, and the format zero-pads each part, so
        // 1990, monthOfYear 2 and day 5 give 19900305.
        String birth = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);

        String birthLog = "++ birth : " + birth;
        Logger.logDebugLine();

        MyProfileSettingActivity.requestBirthUpdate(activity, birth);
    }
}
