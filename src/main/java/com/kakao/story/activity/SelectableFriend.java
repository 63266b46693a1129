/*
 * Copy of a User that adds a selection flag, which starts false, for AddFriendsListActivity.
 * isSecret is overridden to return that flag, so any caller of isSecret sees whether this friend
 * is selected.
 */
package com.kakao.story.activity;

import com.kakao.story.model.User;

public final class SelectableFriend extends User
{

    public SelectableFriend(AddFriendsListActivity addfriendslistactivity, User user)
    {
        super(user);
        activity = addfriendslistactivity;
        selected = false;
    }

    public final void setSelected(boolean flag)
    {
        selected = flag;
    }

    @Override
    public final boolean isSecret()
    {
        return selected;
    }

    final AddFriendsListActivity activity;
    private boolean selected;
}
