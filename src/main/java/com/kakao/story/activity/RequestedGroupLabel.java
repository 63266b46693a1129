/*
 * Header for the group of recommended users whose isSent() is true. Its text is read from the
 * activity's string resources on each call.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;

final class RequestedGroupLabel implements GroupLabelProvider {
    final RecommendedFriendsManager owner;

    RequestedGroupLabel(RecommendedFriendsManager owner) {
        this.owner = owner;
    }

    @Override
    public final String getIndexText() {
        return this.owner.activity.getString(R.string.label_requested_friend);
    }
}
