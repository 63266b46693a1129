package com.kakao.story.activity;

import android.view.View;

/**
 * Disables the group and stops its event handler before the adapter redraws.
 */
final class AddFriendClickListener implements View.OnClickListener
{
  final AddFriendsListActivity activity;
  final FriendSelectionFilter group;

  AddFriendClickListener(AddFriendsListActivity activity, FriendSelectionFilter group)
  {
    this.activity = activity;
    this.group = group;
  }

  @Override
  public final void onClick(View v)
  {
    // Disabled first, so the redraw shows the new state.
    this.group.setEnabled(false);
    AddFriendsListActivity.access$100(this.activity, this.group);
    this.activity.friendsAdapter.notifyDataSetChanged();
  }
}
