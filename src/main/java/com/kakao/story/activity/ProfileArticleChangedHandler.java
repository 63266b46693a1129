/*
 * Redraws ProfileActivity's post grid when a changed Feed arrives in msg.obj and concerns the
 * profile on screen, and also makes the profile info visible. Nothing happens while contentAdapter
 * is still null.
 */
package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

import com.kakao.story.model.Feed;

final class ProfileArticleChangedHandler extends Handler {
    final ProfileActivity activity;

    ProfileArticleChangedHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Feed: another type throws ClassCastException here, and a null obj
        // throws on the next line.
        Feed feed = (Feed) msg.obj;
        int likeCount = feed.getLikeCount();
        int commentCount = feed.getCommentCount();
        // Own profile: always redraw the grid. Other profile: only when a valid id (above zero)
        // matches the feed writer.
        if (activity.isMyProfile) {
            if (activity.contentAdapter != null) {
                activity.contentAdapter.notifyDataSetChanged();
                activity.setProfileInfoVisible(true);
            }
        } else {
            if (activity.profileId > 0) {
                // Example: with profileId 42, a feed whose actor id is 42 refreshes the grid,
                // while one by actor 7 leaves it alone.
                if (feed.getActor().getId() == activity.profileId) {
                    if (activity.contentAdapter != null) {
                        activity.contentAdapter.notifyDataSetChanged();
                        activity.setProfileInfoVisible(true);
                    }
                }
            }
        }
    }
}
