package com.kakao.story.activity;

import com.kakao.story.model.User;

/**
 * A User wrapper whose isSecret() reports a selection flag instead of the user's own value.
 */
public final class FriendSelectionFilter extends User
{

    public FriendSelectionFilter(AddFriendsListActivity addfriendslistactivity, User user)
    {
        super(user);
        activity = addfriendslistactivity;
        // The flag starts false, so a new wrapper reads as not secret or selected.
        enabled = false;
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    @Override
    public final boolean isSecret()
    {
        // This returns the local flag and never the wrapped user's value.
        return enabled;
    }

    final AddFriendsListActivity activity;
    private boolean enabled;
}
