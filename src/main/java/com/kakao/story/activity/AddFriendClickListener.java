/*
 * Click handler bound to one selected friend row. It deselects that friend, removes it from the
 * activity's selection and redraws the list.
 */
package com.kakao.story.activity;

import android.view.View;

/**
 * Disables the friend and stops its event handler before the adapter redraws.
 */
final class AddFriendClickListener implements View.OnClickListener
{
  final AddFriendsListActivity activity;
  final SelectableFriend friend;

  AddFriendClickListener(AddFriendsListActivity activity, SelectableFriend friend)
  {
    this.activity = activity;
    this.friend = friend;
  }

  @Override
  public final void onClick(View v)
  {
    this.friend.setSelected(false);
    AddFriendsListActivity.removeSelectedFriend(this.activity, this.friend);
    // This runs last so that the redraw shows the cleared selection.
    this.activity.friendsAdapter.notifyDataSetChanged();
  }
}
