package com.kakao.story.activity;

import com.kakao.story.protocol.DataHolder;

import java.util.List;

/**
 * The number of cached friends, which the friends tab label shows until the list loads.
 */
final class FriendCounter {
    static int getCount() {
        List friends = DataHolder.getInstance().getFriends();
        // A null friends list counts as 0 rather than throwing.
        return friends == null ? 0 : friends.size();
    }
}
