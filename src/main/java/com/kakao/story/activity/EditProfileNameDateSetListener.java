/*
 * Receives the date chosen in the picker and stores it on EditProfileNameActivity three ways: as
 * separate year, month and day fields, as an eight-digit year-month-day string, and as formatted
 * text in birthView.
 */
package com.kakao.story.activity;

import android.widget.DatePicker;

import com.kakao.story.filter.DateFormatter;
import com.kakao.story.log.Logger;

final class EditProfileNameDateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener
{

    EditProfileNameDateSetListener(EditProfileNameActivity editprofilenameactivity)
    {
        activity = editprofilenameactivity;
    }

    @Override
    public final void onDateSet(DatePicker v, int year, int monthOfYear, int dayOfMonth)
    {
        (new StringBuilder("++ year : ")).append(year);
        Logger.logDebugLine();
        (new StringBuilder("++ monthOfYear : ")).append(monthOfYear).append("1");
        Logger.logDebugLine();
        (new StringBuilder("++ dayOfMonth : ")).append(dayOfMonth);
        Logger.logDebugLine();
        activity.birth_year = year;
        // DatePicker months run from 0 to 11, so one is added; for example, year 1990, monthOfYear
        // 0 and day 5 give birth_month 1.
        activity.birth_month = monthOfYear + 1;
        activity.birth_day = dayOfMonth;
        // Each part is zero-padded, so that example becomes 19900105, and this string is what
        // DateFormatter receives below.
        activity.birthText = String.format("%04d%02d%02d", new Object[] {
            Integer.valueOf(year), Integer.valueOf(monthOfYear + 1), Integer.valueOf(dayOfMonth)
        });
        (new StringBuilder("++ birthDay : ")).append(activity.birthText);
        Logger.logDebugLine();
        activity.birthView.setText(DateFormatter.formatDate(activity.birthText));
    }

    final EditProfileNameActivity activity;
}
