/*
 * Uses the index of the row picked in a dialog list for MyProfileSettingActivity to choose what to
 * do with the profile image.
 */
package com.kakao.story.activity;

import android.content.DialogInterface;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

final class ProfileImageChoiceListener implements DialogInterface.OnClickListener {

    final MyProfileSettingActivity activity;

    ProfileImageChoiceListener(MyProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        String whichLog = "++ which : " + which;
        Logger.logDebugLine();

        // Rows 0 and 1 open the article editor with type 2 and mode 0 or 1. Row 2 opens the story
        // album with mode 0 for a result under request code 2. Row 3 asks to confirm deleting the
        // profile image. Any other index does nothing.
        switch (which) {
            case 0:
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity,
                        2,
                        0));
                break;
            case 1:
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity,
                        2,
                        1));
                break;
            case 2:
                activity.startActivityForResult(IntentFactory.getStoryAlbumIntent(activity.activity,
                        0), 2);
                break;
            case 3:
                MyProfileSettingActivity.confirmDeleteProfileImage(activity);
                break;
            default:
                break;
        }
    }
}
