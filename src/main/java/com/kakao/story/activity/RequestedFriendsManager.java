/*
 * Shows received friend requests inside FriendsActivity's content layout and handles taps on them.
 * reload first shows any invitations cached in DataHolder, or a waiting dialog when there are
 * none, then asks ProtocolController for fresh ones through FriendsListCallback. showList creates
 * the ListView and adapter on first use and afterwards only swaps the items. Row taps reach
 * onItemEvent, which opens the requester's profile or accepts the request through
 * AcceptFriendCallback.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kakao.story.adapter.ReceivedListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.listener.OnViewIntListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Invitation;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;

import java.util.ArrayList;

public final class RequestedFriendsManager implements OnViewIntListener {
    /**
     * Current invitations, read by showList and onItemEvent; may be null when nothing is cached.
     */
    ArrayList items = null;
    private ReceivedListAdapter adapter = null;
    FriendsActivity activity = null;
    /**
     * Created once by showList and reused after that; null until the first showList call.
     */
    private ListView listView = null;

    public RequestedFriendsManager(FriendsActivity context) {
        this.activity = context;
    }

    final void loadRequests() {
        Logger.logDebugLine();
        ProtocolController.getInstance().requestReceivedFriendRequests(new FriendsListCallback(this));
    }

    final void showList() {
        Logger.logDebugLine();

        // First call only: builds a divider-less ListView that fills its parent and puts it in
        // place of whatever the content layout held.
        if (listView == null) {
            listView = new ListView(activity);
            listView.setDivider(null);
            LinearLayout.LayoutParams adp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
                            , LinearLayout.LayoutParams.FILL_PARENT, 0);
            listView.setLayoutParams(adp);
            activity.getContentLayout().removeAllViews();
            activity.getContentLayout().addView(listView);
        }

        // The empty image stays visible while the list is null or empty.
        if (items != null && items.size() > 0) {
            activity.hideEmptyImage();
        } else {
            activity.showEmptyImage();
        }

        if (adapter == null) {
            // The adapter gets this manager, which implements OnViewIntListener and handles row
            // events in onItemEvent.
            adapter = new ReceivedListAdapter(activity, items, this);
            listView.setAdapter(adapter);

            Logger.logInfoLine();
        } else {
            // Later calls reuse the adapter and only replace its items, so the ListView keeps the
            // same adapter.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public final void reload() {
        Logger.logDebugLine();
        items = (ArrayList) DataHolder.getInstance().getInvitations();

        if (items != null && items.size() > 0) {
            showList();
        } else {
            // Nothing cached: show the waiting dialog instead of an empty list.
            activity.showWaiting();
        }
        // The request for fresh invitations is sent whether or not cached items were shown.
        loadRequests();
        // Puts an existing list back as the layout's only child; on a first reload with no cache
        // the list does not exist yet and nothing is attached.
        if (listView != null) {
            activity.getContentLayout().removeAllViews();
            activity.getContentLayout().addView(listView);
        }
    }

    @Override
    public final void onItemEvent(View view, int position) {
        Logger.logDebugLine();

        String indexLog = "++ index : " + position;
        Logger.logDebugLine();

        // position indexes items directly, so items must be non-null and position must be within
        // its size.
        Invitation item = (Invitation) items.get(position);

        switch (view.getId()) {
            case R.id.ID_RL_VIEW_RECOMMENDED_LIST_ITEM:
                Logger.logDebugLine();

                // getProfileId supplies the user id used to open the profile.
                int userId = item.getProfileId();
                Intent profileIntent =
                        IntentFactory.getProfileIntentWithIdType(activity, userId,
                                AccountType.StoryId.getCode());

                activity.startActivity(profileIntent);
                break;
            case R.id.ID_BT_RECEIVE_FRIEND:
                Logger.logDebugLine();
                int id = item.getProfileId();
                Logger.logDebugLine();
                // The waiting dialog is shown before the accept request is sent, and
                // AcceptFriendCallback receives this manager.
                activity.dialogHelper.showWaiting();
                ProtocolController.getInstance().acceptFriendRequest(new AcceptFriendCallback(this),
                        id);
                break;
            default:
                break;
        }
    }

    public final void scrollToTop() {
        Logger.logDebugLine();
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
