/*
 * Drives the recommended-friends screen of a FriendsActivity. loadFriends shows cached contacts
 * and requests recommendations; their callback stores the result in friendList and calls
 * refreshList. refreshList splits friendList into up to three labelled groups and feeds them to
 * one adapter in an ExpandableListWidget that it builds on first use. onItemEvent opens a profile
 * or image for a tapped user, or sends a friend request whose callback flags that user through
 * markRequested and regroups the list.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.adapter.RecommendedListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.DialogHelper;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.listener.OnViewIntsListener;
import com.kakao.story.log.Logger;
import com.kakao.story.model.RecommendedUser;
import com.kakao.story.preference.PreferenceStore;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;
import com.kakao.story.widget.ExpandableListWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecommendedFriendsManager implements OnViewIntsListener {
	private RecommendedListAdapter adapter = null;
	protected List friendList = null;
	/**
	 * These are parallel lists: groupTitles.get(i) labels groupItems.get(i). refreshList clears
	 * and refills both, and the adapter is built from them once and reused after that.
	 */
	protected List groupTitles = new ArrayList();
	protected List groupItems = new ArrayList();

	protected ExpandableListWidget listWidget = null;
	private RecommendedUser selectedUser = null;
	/**
	 * Holds the count that limits how often loadFriends shows the request-guide toast.
	 */
	private PreferenceStore settings = new PreferenceStore("KakaoStory.settings.perferences");
	FriendsActivity activity = null;

	public RecommendedFriendsManager(FriendsActivity activity) {
		this.activity = activity;
	}

	// Flags the entry whose id matches the requested user
	void markRequested(int userId) {
		// A null list does nothing. Only the first user with a matching id is flagged, even if the
		// id repeats.
		if (this.friendList != null) {
			Iterator iterator = this.friendList.iterator();
			while (iterator.hasNext()) {
				RecommendedUser user = (RecommendedUser) iterator.next();
				if (user.getUserId() == userId) {
					user.setImportant(true);
					break;
				}
			}
		}
	}

	final void refreshList() {
		Logger.logDebugLine();

		// The widget is inflated and placed in the content layout only once, and this must happen
		// before setAdapter below.
		if (this.listWidget == null) {
			this.listWidget = (ExpandableListWidget) this.activity.getLayoutInflater().inflate(R.layout.view_expandable_list, null);
			this.listWidget.enableSearch();
			this.listWidget.disableSectionHeaders();
			this.listWidget.attach(this.activity, false);
			this.activity.getContentLayout().removeAllViews();
			this.activity.getContentLayout().addView(this.listWidget);
		}

		if (this.friendList != null) {
			List readList = new ArrayList();
			List hiddenList = new ArrayList();
			List unreadList = new ArrayList();

			// Example: [A sent, B read, C unread, D sent] gives read [B], unread [C] and hidden
			// [D, A]. Each sent user is added at index 0, so their order is reversed.
			for (RecommendedUser user : (List<RecommendedUser>) this.friendList) {
				if (user.isSent()) {
					hiddenList.add(0, user);
				} else {
					if (user.isRead()) {
						readList.add(user);
					} else {
						unreadList.add(user);
					}
				}
			}

			// Groups are rebuilt from scratch, and empty ones are left out, so indexes shift. For
			// example, with only unread users the single group is the KakaoTalk one at index 0,
			// and group order is otherwise read, unread, sent.
			this.groupTitles.clear();
			this.groupItems.clear();

			if (!readList.isEmpty()) {
				this.groupTitles.add(new RecommendedGroupLabel(this));
				this.groupItems.add(readList);
			}

			if (!unreadList.isEmpty()) {
				this.groupTitles.add(new KakaoTalkGroupLabel(this));
				this.groupItems.add(unreadList);
			}

			if (!hiddenList.isEmpty()) {
				this.groupTitles.add(new RequestedGroupLabel(this));
				this.groupItems.add(hiddenList);
			}
		}

		// With a null list the old groups are kept, so the empty image shows only if nothing was ever
		// grouped.
		if ((this.groupItems == null) || (this.groupItems.size() <= 0))
			this.activity.showEmptyImage();
		else {
			this.activity.hideEmptyImage();
		}

		if (this.adapter == null) {
			this.adapter = new RecommendedListAdapter(this.activity, this.groupTitles, this.groupItems, this);
			this.listWidget.setAdapter(this.adapter);
		} else {
			this.adapter.setData(this.groupTitles, this.groupItems);
			this.adapter.notifyDataSetChanged();
			this.listWidget.expandAllGroups();
		}

		// The full ungrouped list goes to the widget as its source items, but only when it is
		// non-empty.
		if ((this.friendList != null) && (this.friendList.size() > 0))
			this.listWidget.setSourceItems(this.friendList);
	}

	public final void releaseWidget() {
		// Calls the widget's static release only when this manager has built a widget.
		if (this.listWidget != null)
			ExpandableListWidget.release();
	}

	@Override
	public final void onItemEvent(View view, int groupPosition, int childPosition) {
		Logger.logDebugLine();
		String groupMessage = "++ groupPosition : " + groupPosition;
		Logger.logDebugLine();
		String childMessage = "++ childPosition : " + childPosition;
		Logger.logDebugLine();

		// Only the user row and the request button are handled; any other view id does nothing.
		switch (view.getId()) {
		default:
			break;
		case R.id.ID_LI_USER:
			if (this.listWidget != null)
				this.listWidget.setSearchText("");
			// The tag must be a RecommendedUser; a null tag throws here.
			RecommendedUser user = (RecommendedUser) view.getTag();
			String userNameMessage = "++ name : " + user.getName();
			Logger.logDebugLine();
			// isRead() decides the action. When true, the profile opens by story id; when false,
			// the full profile image opens, or nothing happens if its URL is empty.
			if (user.isRead()) {
				int userId = user.getUserId();
				Intent intent = IntentFactory.getProfileIntentWithIdType(this.activity, userId, AccountType.StoryId.getCode());
				this.activity.startActivity(intent);
			} else {
				String url = user.getFullProfileImageUrl();
				if (!StringUtils.isEmpty(url)) {
					Intent signupWebIntent = IntentFactory.getImageDetailIntent(this.activity, false, url);
					this.activity.startActivity(signupWebIntent);
				}
			}
			break;
		case R.id.ID_BT_REQUEST_FRIEND:
			if (this.listWidget != null)
				this.listWidget.setSearchText("");
			// The tapped user is kept in selectedUser, and its id goes to RequestFriendCallback,
			// which later flags that id through markRequested; isRead() is sent as the account
			// flag.
			this.selectedUser = ((RecommendedUser) view.getTag());
			String selectedNameMessage = "++ name : " + this.selectedUser.getName();
			Logger.logDebugLine();
			if (this.selectedUser != null) {
				this.activity.showRequestWaiting();
				int userId = this.selectedUser.getUserId();
				boolean isAccount = this.selectedUser.isRead();
				Logger.logDebugLine();
				String userIdMessage = "++ userId : " + userId;
				Logger.logDebugLine();
				String accountMessage = "++ isProfileAccount : " + isAccount;
				Logger.logDebugLine();
				ProtocolController.getInstance().sendFriendRequest(new RequestFriendCallback(this, userId), userId, isAccount);
			}
			break;
		}
	}

	public final void hideKeyboard() {
		if (this.listWidget != null)
			this.listWidget.hideKeyboard();
	}

	public final void detachWidget() {
		if (this.listWidget != null)
			this.listWidget.detach();
	}

	/**
	 * Shows cached recommendations at once, then always asks for recommendations, which replace the list
	 * when they arrive.
	 */
	public final void loadFriends() {
		Logger.logDebugLine();
		// Cached contacts are shown at once when present; otherwise the waiting dialog stays up
		// until the recommendation callback hides it.
		this.friendList = DataHolder.getInstance().getContacts();
		if ((this.friendList != null) && (this.friendList.size() > 0))
			refreshList();
		else {
			this.activity.showWaiting();
		}
		Logger.logDebugLine();
		ProtocolController.getInstance().requestFriendRecommendations(new RecommendFriendsCallback(this));
		// A widget left from an earlier load is put back in the content layout with its search
		// text cleared.
		if (this.listWidget != null) {
			this.listWidget.setSearchText("");
			this.activity.getContentLayout().removeAllViews();
			this.activity.getContentLayout().addView(this.listWidget);
		}

		// The guide toast shows only while the stored count is 0 or less. The first call reads 0,
		// stores 1 and shows it; later calls read 1 and skip it.
		int count = this.settings.getInt("key_notify_request_friend_guide", 0);
		if (count <= 0) {
			this.settings.putInt("key_notify_request_friend_guide", ++count);
			View view = this.activity.getLayoutInflater().inflate(R.layout.view_custom_toast, null);
			ImageView notificationIcon = (ImageView) view.findViewById(R.id.ID_IV_ICON);
			notificationIcon.setImageResource(R.drawable.icon_friend_bubblenoti);
			DialogHelper.showCustomToast(view, this.activity.getString(R.string.message_for_guide_requested_friends_by_kakaotalk));
		}
	}

	public final void scrollToTop() {
		Logger.logDebugLine();
		if (this.listWidget != null)
			this.listWidget.scrollToTop();
	}
}
