/*
 * Keeps WriteArticleActivity's permission label in step with its public checkbox: checking it
 * shows a public toast and the public label, and unchecking it shows the friends label.
 */
package com.kakao.story.activity;

import android.widget.CompoundButton;

import com.kakao.story.chaoslandf.R;

final class PublicPermissionChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    PublicPermissionChangeListener(WriteArticleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
            // The toast appears only on a change to checked, never on unchecking.
            WriteArticleActivity.showPublicToast(activity);
            activity.permissionBox.setText(activity.getString(R.string.permission_public));
        } else
        {
            activity.permissionBox.setText(activity.getString(R.string.permission_friends));
        }
    }

    final WriteArticleActivity activity;
}
