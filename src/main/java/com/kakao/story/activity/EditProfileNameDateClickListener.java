/*
 * Click listener that opens EditProfileNameActivity's date picker whichever view was clicked.
 */
package com.kakao.story.activity;

import android.view.View;

final class EditProfileNameDateClickListener
    implements android.view.View.OnClickListener
{

    EditProfileNameDateClickListener(EditProfileNameActivity editprofilenameactivity)
    {
        activity = editprofilenameactivity;
    }

    @Override
    public final void onClick(View v)
    {
        EditProfileNameActivity.showDatePicker(activity);
    }

    final EditProfileNameActivity activity;
}
