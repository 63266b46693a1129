/*
 * Keeps the friends list for the friends screen: loadFriends reads cached friends, shows them in a
 * searchable expandable list widget and asks the server for fresh data, whose callback replaces
 * friends and calls updateListView and updateFriendCount. The widget and adapter are built lazily
 * on the first non-empty list and dropped when the list becomes empty, which is why the other
 * methods check listWidget for null first. friends and listWidget are shared with the child-click
 * listener and the load callback.
 */
package com.kakao.story.activity;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.kakao.story.adapter.ProfileListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;
import com.kakao.story.widget.ExpandableListWidget;

import java.util.ArrayList;
import java.util.List;

public final class FriendsListManager {
    /**
     * Null until loadFriends runs; the load callback may also set it to null, which updateListView
     * treats like an empty list.
     */
    protected List friends = null;
    /**
     * groupItems and childItems are handed to the adapter when it is created and are not changed
     * here.
     */
    protected List groupItems = new ArrayList();
    protected List childItems = new ArrayList();
    protected ExpandableListWidget listWidget = null;
    /**
     * Null until the first non-empty update and reset to null when the list empties, so the next
     * non-empty update builds a new adapter.
     */
    private ProfileListAdapter adapter = null;
    FriendsActivity activity = null;
    /**
     * Created once per manager and attached to every widget updateListView builds.
     */
    public ExpandableListView.OnChildClickListener childClickListener = new FriendsChildClickListener(this);

    public FriendsListManager(FriendsActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports the list size to the activity, and 0 when friends is null.
     */
    static void updateFriendCount(FriendsListManager manager) {
        if (manager.friends != null) {
            manager.activity.setFriendCount(manager.friends.size());
        } else {
            manager.activity.setFriendCount(0);
        }
    }

    /**
     * A non-empty list builds the widget and adapter if they are missing; an empty or null list
     * tears them down and shows the empty image.
     */
    final void updateListView() {
        Logger.logDebugLine();
        if (friends != null && friends.size() != 0) {
            activity.hideEmptyImage();
            // The widget is built once per non-empty stretch; later updates reuse it and only
            // refresh the adapter.
            if (listWidget == null) {
                listWidget = (ExpandableListWidget) activity.getLayoutInflater().inflate(R.layout.view_expandable_list, null);
                listWidget.enableSearch();
                listWidget.attach(activity, true);
                // The source items are set only when the widget is built; later lists reach the
                // view through the adapter.
                listWidget.setSourceItems(friends);
                ExpandableListWidget.clearCache();
                listWidget.setOnChildClickListener(childClickListener);
                // The content area is cleared so the widget is its only child.
                activity.getContentLayout().removeAllViews();
                activity.getContentLayout().addView(listWidget);
            }
            // A new adapter gets the current list and the method returns; groups are expanded only
            // on later updates, not on this path.
            if (adapter == null) {
                adapter = new ProfileListAdapter(activity, friends, groupItems, childItems);
                listWidget.setAdapter(adapter);
                return;
            }
            adapter.setFriends(friends);
            adapter.notifyDataSetChanged();
            listWidget.expandAllGroups();
            return;
        }
        // Detaches the widget and empties its parent so the next non-empty update builds a fresh
        // widget and adapter.
        if (listWidget != null) {
            ((ViewGroup) listWidget.getListParent()).removeAllViews();
            listWidget.detach();
        }
        listWidget = null;
        adapter = null;
        activity.showEmptyImage();
    }

    /**
     * Calls the static ExpandableListWidget.release only when this manager holds a widget.
     */
    public final void releaseWidget() {
        if (listWidget != null) {
            ExpandableListWidget.release();
        }
    }

    public final void hideKeyboard() {
        if (listWidget != null) {
            listWidget.hideKeyboard();
        }
    }

    public final void detachWidget() {
        if (listWidget != null) {
            listWidget.detach();
        }
    }

    /**
     * Cached friends are shown at once, and the server request is sent either way; its callback
     * replaces the list when it returns.
     */
    public final void loadFriends() {
        Logger.logDebugLine();
        friends = DataHolder.getInstance().getFriends();
        // With no cached friends the waiting dialog shows and the list view is left as it is until
        // the server responds.
        if (friends == null || friends.size() <= 0) {
            activity.showWaiting();
        } else {
            updateListView();
        }
        Logger.logDebugLine();
        ProtocolController.getInstance().requestFriends(new FriendsLoadCallback(this));
        String stringBuilder = "++ listWidget : " + listWidget;
        Logger.logInfoLine();
        // If a widget exists, from this call or an earlier one, its search text is cleared and it
        // is re-added as the content area's only child.
        if (listWidget != null) {
            listWidget.setSearchText("");
            activity.getContentLayout().removeAllViews();
            activity.getContentLayout().addView(listWidget);
        }
    }

    public final void scrollToTop() {
        Logger.logDebugLine();
        if (listWidget != null) {
            listWidget.scrollToTop();
        }
    }
}
