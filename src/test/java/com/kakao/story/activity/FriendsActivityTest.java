/*
 * Tests the friends screen's three tabs against StoryServer: the friends tab's grouped list and
 * side index, recommended friends with requests that are sent or refused, received requests being
 * accepted, and a list that empties and fills again. Each test resets held data and the selected
 * tab, builds accounts and friendships through the server, opens FriendsActivity and waits until
 * its content shows the expected list. The static helpers read groups and children straight from
 * the adapter and scroll rows into view before reading them. EditFriendsActivityTest uses these
 * helpers too.
 */
package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.adapter.SectionedListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.model.RecommendedUser;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;
import com.kakao.story.widget.ExpandableListWidget;
import com.kakao.story.widget.IndexedItem;
import com.kakao.story.widget.SideIndexer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The friends screen's three tabs, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
	/**
	 * A new handle is taken in signIn before each test.
	 */
	private StoryServer server;

	@Before
	public void signIn() {
		// a fresh start: nothing cached, the first tab selected
		DataHolder.getInstance().setFriends(null);
		// Both the friends list and the rest of DataHolder are cleared, because a held list would
		// be shown instead of a fetched one.
		DataHolder.getInstance().clear();
		// The selected tab lasts longer than one screen, so it is put back to the friends tab.
		FriendsActivity.selectFriendsTab();
		server = StoryServer.start();
	}

	@Test
	public void friendsTabGroupsByInitialJumpsByIndexAndOpensProfile() {
		String[] names = { "이영희", "Bob", "강호", "alice", "나래", "김철수", "Chris", "오현", "Dave", "정민", "Eve", "Andy", "Frank" };
		int me = Integer.parseInt(SignedIn.account("friends-list", "secret", "나"));
		Map<String, Integer> ids = new HashMap<>();
		for (String name : names) {
			ids.put(name, server.createAccount("friends-list-" + name, "secret", name));
			server.befriend(me, ids.get(name));
		}
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		ExpandableListWidget widget = waitForList(activity, 13);

		ExpandableListView list = widget.findViewById(R.id.ex_list_view);
		// Thirteen friends fall into ten groups: groups with Hangul initials first, then Latin
		// letters, where "alice" joins "A" with "Andy".
		assertEquals(List.of("ㄱ", "ㄴ", "ㅇ", "ㅈ", "A", "B", "C", "D", "E", "F"), titles(list));
		assertEquals(List.of("강호", "김철수"), names(list, 0));
		assertEquals(List.of("오현", "이영희"), names(list, 2));
		// Order inside a group is case-sensitive: 'A' (65) sorts before 'a' (97), so "Andy" comes
		// before "alice".
		assertEquals(List.of("Andy", "alice"), names(list, 4));
		// Non-digit characters are stripped from the label so that only the friend count is
		// compared.
		assertEquals("13", ((TextView) activity.findViewById(R.id.ID_TV_TEXT_01)).getText().toString().replaceAll("\\D", ""));

		// a fling shows the side index; touching its "ㅅ" (no group) lands on the next group, ㅇ
		widget.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		SideIndexer indexer = widget.findViewById(R.id.sideindexer);
		// Each index entry is taken as 17 dp tall, so y = 7.5 rows touches the middle of the
		// eighth entry.
		float row = 17 * DeviceInfo.getInstance().getDensity();
		long now = SystemClock.uptimeMillis();
		indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, row * 7.5f, 0));
		layout();
		// The touch scrolls the list so that group 2's header is the first visible row.
		assertEquals(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), list.getFirstVisiblePosition());

		// Group 2, child 1 is the second name in that group, whose id the profile intent must
		// carry.
		View row0 = childView(list, 2, 1);
		list.performItemClick(row0, list.getPositionForView(row0), 0);
		Intent profile = Screens.started();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals((int) ids.get("이영희"), profile.getIntExtra("KEY_ID", -1));
	}

	@Test
	public void recommendedFriendGetsRequestAndShowsRequested() {
		int me = Integer.parseInt(SignedIn.account("friends-recommend", "secret", "나"));
		int friend = server.createAccount("friends-recommend-f", "secret", "Fiona");
		int rita = server.createAccount("friends-recommend-r", "secret", "Rita");
		server.befriend(me, friend);
		server.befriend(friend, rita);
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		activity.findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_02).performClick();
		// a friend of a friend comes first
		ExpandableListWidget widget = waitForList(activity, list -> names(list, 0).get(0).equals("Rita"));
		ExpandableListView list = widget.findViewById(R.id.ex_list_view);
		// she has a story profile: recommended, and a tap opens her profile
		assertEquals(activity.getString(R.string.label_recommended_friend), titles(list).get(0));
		View row = childView(list, 0, 0);
		assertEquals("Rita", ((TextView) row.findViewById(R.id.ID_TV_NAME)).getText().toString());
		row.findViewById(R.id.ID_LI_USER).performClick();
		assertEquals(rita, Screens.started().getIntExtra("KEY_ID", -1));
		row.findViewById(R.id.ID_BT_REQUEST_FRIEND).performClick();
		// The adapter item's isImportant flag is what the test waits on to know the request has
		// been answered.
		Screens.idleUntil(() -> ((RecommendedUser) list.getExpandableListAdapter().getChild(0, 0)).isImportant());
		// The row is fetched again after layout, because the view shown before the request may
		// have been replaced.
		layout();

		row = childView(list, 0, 0);
		TextView requested = row.findViewById(R.id.ID_TV_REQUESTED_TEXT);
		assertEquals(View.VISIBLE, requested.getVisibility());
		assertEquals(activity.getString(R.string.requested_freind, "Rita"), requested.getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.ID_BT_REQUEST_FRIEND).getVisibility());
		// The server's received list for the recommended account must name the signed-in user as
		// sender.
		assertTrue(server.call(rita, "GET", "friendship/received").contains("\"profile_id\":" + me));
	}

	@Test
	public void refusedRequestSaysNotAllowedAndKeepsTheButton() {
		int me = Integer.parseInt(SignedIn.account("friends-refused", "secret", "나"));
		int friend = server.createAccount("friends-refused-f", "secret", "Fiona");
		int rita = server.createAccount("friends-refused-r", "secret", "Rita");
		server.befriend(me, friend);
		server.befriend(friend, rita);
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		activity.findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_02).performClick();
		ExpandableListWidget widget = waitForList(activity, list -> names(list, 0).get(0).equals("Rita"));
		ExpandableListView list = widget.findViewById(R.id.ex_list_view);
		// meanwhile they became friends elsewhere
		server.befriend(me, rita);

		childView(list, 0, 0).findViewById(R.id.ID_BT_REQUEST_FRIEND).performClick();
		AlertDialog alert = waitFor(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals(activity.getString(R.string.error_message_for_not_allow_request_friends), shadowOf(alert).getMessage().toString());
		// On refusal, the request button stays visible on the row.
		assertEquals(View.VISIBLE, childView(list, 0, 0).findViewById(R.id.ID_BT_REQUEST_FRIEND).getVisibility());
	}

	@Test
	public void acceptedRequestJoinsFriendsAndLeavesRequests() {
		int me = Integer.parseInt(SignedIn.account("friends-accept", "secret", "나"));
		int sam = server.createAccount("friends-accept-s", "secret", "Sam");
		// Sam sends the request through the server before the screen opens, so the third tab finds
		// it.
		server.call(sam, "POST", "friendship/send_request", "friend_id", String.valueOf(me));
		// A one-element array lets the handler's lambda record that the event arrived.
		boolean[] badgeRemoved = new boolean[1];
		NotificationCenter.getInstance().addListener("REMOVE_FRIEND_BADGE", badgeRemoved,
				new Handler(Looper.getMainLooper(), msg -> badgeRemoved[0] = true));
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		activity.findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_03).performClick();
		// The requests tab shows a plain ListView, not the expandable widget, so the probe checks
		// the type and waits for exactly one row.
		ListView requests = waitFor(() -> {
			View v = activity.getContentLayout().getChildAt(0);
			return v instanceof ListView && ((ListView) v).getCount() == 1 ? (ListView) v : null;
		});
		layout();

		View row = requests.getChildAt(0);
		assertEquals("Sam", ((TextView) row.findViewById(R.id.ID_TV_NAME)).getText().toString());
		row.findViewById(R.id.ID_BT_RECEIVE_FRIEND).performClick();
		// Accepting removes the row once the server answers.
		Screens.idleUntil(() -> requests.getCount() == 0);
		assertTrue(badgeRemoved[0]); // the main tab's request count goes
		assertFalse(server.call(me, "GET", "friendship/received").contains("Sam"));

		// The friends tab reloads and now shows the accepted friend.
		activity.findViewById(R.id.ID_RL_VIEW_FRIEND_TAB_ITEM_01).performClick();
		ExpandableListWidget widget = waitForList(activity, 1);
		assertEquals(List.of("Sam"), names(widget.findViewById(R.id.ex_list_view), 0));
	}

	@Test
	public void friendsListThatEmptiesAndFillsAgainShowsTheFriends() {
		int me = Integer.parseInt(SignedIn.account("friends-refill", "secret", "나"));
		int sam = server.createAccount("friends-refill-s", "secret", "Sam");
		server.befriend(me, sam);
		FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		waitForList(activity, 1);
		// The friendship is removed only on the server, so the screen still shows the old list
		// until refresh is chosen from the menu.
		server.call(me, "DELETE", "friends/" + sam);
		shadowOf(activity).clickMenuItem(R.id.refresh_window);
		Screens.idleUntil(() -> activity.findViewById(R.id.ID_EMPTY_IMG).getVisibility() == View.VISIBLE);

		// After the friendship is made again, a second refresh has to hide the empty image and
		// show the list once more.
		server.befriend(me, sam);
		shadowOf(activity).clickMenuItem(R.id.refresh_window);
		Screens.idleUntil(() -> activity.findViewById(R.id.ID_EMPTY_IMG).getVisibility() == View.GONE);
		assertEquals(List.of("Sam"), names(waitForList(activity, 1).findViewById(R.id.ex_list_view), 0));
	}

	// ---------------------------------------------------------------- helpers

	/** Waits until the content shows a list widget with the given number of rows (children). */
	static ExpandableListWidget waitForList(FriendsActivity activity, int rows) {
		// Passes when the total child count across all groups equals rows.
		return waitForList(activity, list -> count(list) == rows);
	}

	/** Waits until the content shows a list widget whose list passes the check. */
	static ExpandableListWidget waitForList(FriendsActivity activity, Predicate<ExpandableListView> check) {
		ExpandableListWidget widget = waitFor(() -> {
			// Content is replaced on tab changes or refresh, so the first child is checked again
			// on each probe.
			View v = activity.getContentLayout().getChildAt(0);
			if (!(v instanceof ExpandableListWidget)) {
				return null;
			}
			ExpandableListView list = v.findViewById(R.id.ex_list_view);
			// An empty list never passes, even when the check would accept it, and the adapter
			// must be set before count can read it.
			return list.getExpandableListAdapter() != null && count(list) > 0 && check.test(list) ? (ExpandableListWidget) v : null;
		});
		layout();
		return widget;
	}

	/**
	 * Adds up children over every group; group header rows are not counted.
	 */
	static int count(ExpandableListView list) {
		int n = 0;
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			n += list.getExpandableListAdapter().getChildrenCount(g);
		}
		return n;
	}

	static List<String> titles(ExpandableListView list) {
		List<String> titles = new ArrayList<>();
		// The group objects are the adapter's IndexedItem entries, whose index text is the group
		// title.
		for (Object group : ((SectionedListAdapter) list.getExpandableListAdapter()).getGroups()) {
			titles.add(((IndexedItem) group).getIndexText());
		}
		return titles;
	}

	static List<String> names(ExpandableListView list, int group) {
		List<String> names = new ArrayList<>();
		for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(group); c++) {
			names.add(((IndexedItem) list.getExpandableListAdapter().getChild(group, c)).getIndexText());
		}
		return names;
	}

	/** The laid-out row of a child, scrolled into view first. */
	static View childView(ExpandableListView list, int group, int child) {
		// The flat position counts group header rows as well as children, and setSelection needs
		// it to scroll the child into view.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.setSelection(flat);
		layout();
		// getChildAt counts from the first visible row, so that position is subtracted from the
		// flat one.
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	static void layout() {
		// Runs the main looper for 100 ms of its clock so that queued layout and scroll work can
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper until the probe gives a value (answers come from the request threads). */
	static <T> T waitFor(Supplier<T> probe) {
		// The probe is called again after the wait, and that second value is the one returned.
		Screens.idleUntil(() -> probe.get() != null);
		return probe.get();
	}
}
