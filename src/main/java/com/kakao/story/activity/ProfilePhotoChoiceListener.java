/*
 * Acts on the row picked in ProfileActivity's photo dialog. What each row does depends on the
 * activity's imageType and on whether any posts are loaded.
 */
package com.kakao.story.activity;

import android.content.DialogInterface;

import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;

final class ProfilePhotoChoiceListener implements DialogInterface.OnClickListener {
    final ProfileActivity activity;

    ProfilePhotoChoiceListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String whichLog = "++ which : " + which;
        Logger.logDebugLine();

        // which = 해당 선택 메뉴의 배열 인덱스
        switch (which) {
            // Rows 0 and 1 open the article editor with the current imageType and mode 0 or 1.
            case 0:
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity,
                        activity.imageType,
                        0));
                break;
            case 1:
                activity.startActivity(IntentFactory.getEditArticleIntentWithType(activity.activity,
                        activity.imageType, 1));
                break;
            // Reads activity.feeds.size(), so feeds must be non-null when row 2 is picked.
            case 2:
                // With posts, opens the album using mode 1 for imageType 1 and 0 otherwise; without
                // posts it deletes the background image, like case 3.
                if (activity.feeds.size() > 0) {
                    // Example: with three posts, imageType 1 opens album mode 1 and imageType 0
                    // opens mode 0. Both use request code 2, the same code
                    // MyProfileSettingActivity uses for its album.
                    if (activity.imageType == 1) {
                        activity.startActivityForResult(IntentFactory.getStoryAlbumIntent(
                                        activity.activity,
                                        1),
                                2);
                    } else {
                        activity.startActivityForResult(IntentFactory.getStoryAlbumIntent(
                                        activity.activity,
                                        0),
                                2);
                    }
                } else {
                    activity.deleteBgImage();
                }
                break;
            // Row 3 always deletes the background image; indexes outside 0 to 3 match no case and
            // do nothing.
            case 3:
                activity.deleteBgImage();
                break;

        }
    }
}
