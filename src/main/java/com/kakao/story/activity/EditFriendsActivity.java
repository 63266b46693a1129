/*
 * Shows the user's cached friend list in an expandable, searchable widget and lets the user delete
 * friends. Tapping an item asks for confirmation through DeleteFriendRunnable. deleteFriend then
 * sends the request with a callback that carries the friend id. removeFriend drops that friend
 * from the cached list and stores the list back through userInfoManager. bindAdapter creates the
 * adapter on first use and afterwards only swaps in the current list.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.View;

import com.kakao.story.adapter.EditFriendListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.User;
import com.kakao.story.widget.ExpandableListWidget;

import java.util.ArrayList;
import java.util.List;

public class EditFriendsActivity extends BaseActivity implements OnViewIntsListener {
    /**
     * Cached list from userInfoManager; removeFriend edits it in place.
     */
    protected List friends = null;
    /**
     * Passed to the adapter along with friends; this class only creates these two lists.
     */
    protected List checkedFriends = new ArrayList();
    protected List excludedFriends = new ArrayList();
    protected ExpandableListWidget friendListWidget = null;

    private EditFriendListAdapter friendAdapter = null;

    static void deleteFriend(EditFriendsActivity activity, int friendId) {
        Logger.logDebugLine();
        activity.dialogHelper.showWaiting();
        activity.networkManager.deleteFriend(new EditFriendsDeleteCallback(activity, friendId), friendId);
    }

    // Drops the friend with the given id from the cached list and stores the list again.
    static void removeFriend(EditFriendsActivity activity, int friendId) {
        Logger.logDebugLine();
        String friendIdLog = "++ friendId : " + friendId;
        Logger.logDebugLine();
        if (activity.friends != null && activity.friends.size() >= 0) {
            for (User user : (List<User>) activity.friends) {
                // The break right after remove is required. Continuing the for-each over the
                // changed list would make its iterator throw ConcurrentModificationException. Only
                // the first matching friend is removed.
                if (friendId == user.getId()) {
                    activity.friends.remove(user);
                    break;
                }
            }
            activity.userInfoManager.setFriends(activity.friends);
        }
    }
    
    final void bindAdapter() {
        Logger.logDebugLine();
        // Later calls update the existing adapter's list, refresh it and expand all groups,
        // because the widget already holds this adapter.
        if (friendAdapter == null) {
            friendAdapter = new EditFriendListAdapter(this, friends, checkedFriends, excludedFriends, this);
            friendAdapter.setAlternateHeaderLayout();
            friendListWidget.setAdapter(friendAdapter);
        } else {
            friendAdapter.setFriends(friends);
            friendAdapter.notifyDataSetChanged();
            friendListWidget.expandAllGroups();
        }
    }

    @Override
    public final void onItemEvent(final View view, final int event, final int index) {
        Logger.logDebugLine();
        
        // The friend comes from the view's tag; a view without a tag shows no dialog. event and
        // index are not used.
        final User user = (User)view.getTag();
        if (user != null) {
            dialogHelper.showConfirmWithCancel(R.string.message_for_delete_friend, new DeleteFriendRunnable(this, user));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_friends_list);
        Logger.logDebugLine();

        friendListWidget = (ExpandableListWidget)findViewById(R.id.ID_EDIT_FRIENDS_LIST);
        friendListWidget.enableSearch();
        friendListWidget.attach(EditFriendsActivity.this, true);
        friendListWidget.clearCache();

        friends = userInfoManager.getFriends();

        // With no cached friends, the widget gets no source items and no adapter is bound.
        if (friends != null && friends.size() > 0) {
            friendListWidget.setSourceItems(friends);
            bindAdapter();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        friendListWidget.release();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        friendListWidget.hideKeyboard();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        friendListWidget.detach();
    }
}
