/*
 * Signs in an account, makes two friends for it on the server and picks the first row on the
 * add-friends list. It then checks that the complete button broadcasts
 * REQUIRED_FRIENDS_SELECT_COMPLETE with only that friend's id, and that the screen closes.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.FriendsActivityTest.childView;
import static com.kakao.story.activity.FriendsActivityTest.count;
import static com.kakao.story.activity.FriendsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking friends on the list screen and sending the picks on. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsListActivityTest {

	@Test
	public void selectedFriendsAreSentOnComplete() {
		// Drops any friend list the singleton DataHolder still holds from an earlier test, so the
		// screen shows this test's friends.
		DataHolder.getInstance().setFriends(null);
		StoryServer server = StoryServer.start();
		int me = Integer.parseInt(SignedIn.account("friends-add", "secret", "나"));
		int mina = server.createAccount("friends-add-m", "secret", "미나");
		server.befriend(me, mina);
		server.befriend(me, server.createAccount("friends-add-j", "secret", "Jun"));
		// One-slot array, so the handler lambda can store the broadcast payload. The handler runs
		// on the main looper, so the payload appears only after that looper has run.
		Object[] sent = new Object[1];
		NotificationCenter.getInstance().addListener("REQUIRED_FRIENDS_SELECT_COMPLETE", sent,
				new Handler(Looper.getMainLooper(), msg -> (sent[0] = msg.obj) != null));

		AddFriendsListActivity activity = Robolectric.buildActivity(AddFriendsListActivity.class,
				IntentFactory.getAddFriendsListIntent(RuntimeEnvironment.getApplication())).setup().get();
		ExpandableListView list = waitFor(() -> {
			ExpandableListView l = activity.findViewById(R.id.ex_list_view);
			// Waits until the adapter is set and count reports 2, the number of friends made
			// above.
			return l.getExpandableListAdapter() != null && count(l) == 2 ? l : null;
		});
		View row = childView(list, 0, 0);
		assertEquals("미나", ((TextView) row.findViewById(R.id.ID_TV_NAME)).getText().toString());
		list.performItemClick(row, list.getPositionForView(row), 0);

		ViewGroup chips = activity.findViewById(R.id.ID_LI_SELECTED_FRIEND);
		assertEquals(1, chips.getChildCount());
		// The chip's tag is compared as a boxed Integer, so it must hold the friend id as an
		// Integer.
		assertEquals(mina, chips.getChildAt(0).getTag());

		activity.findViewById(R.id.ID_BT_SELECT_COMPLETE).performClick();
		waitFor(() -> sent[0]);
		// List equality compares elements, so any List holding only mina's id passes.
		assertEquals(List.of(mina), sent[0]);
		assertTrue(activity.isFinishing());
	}
}
