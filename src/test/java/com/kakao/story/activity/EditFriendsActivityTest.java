/*
 * Drives deleting a friend from start to finish against StoryServer. The test signs in, makes two
 * friends, opens the friends screen and picks its edit menu item, then deletes one friend through
 * the confirmation dialog. It checks the result in two places: the edited list on screen and the
 * server's own friends answer.
 */
package com.kakao.story.activity;

import static com.kakao.story.activity.FriendsActivityTest.childView;
import static com.kakao.story.activity.FriendsActivityTest.count;
import static com.kakao.story.activity.FriendsActivityTest.names;
import static com.kakao.story.activity.FriendsActivityTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.kakao.story.SignedIn;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.stub.StoryServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting a friend from the edit screen, reached from the friends tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class EditFriendsActivityTest {

	@Test
	public void deletesFriendAfterConfirming() {
		// Held friends are cleared so FriendsActivity has to fetch them from the server. A list
		// left over from another test would change the row counts used below.
		DataHolder.getInstance().setFriends(null);
		FriendsActivity.selectFriendsTab();
		StoryServer server = StoryServer.start();
		int me = Integer.parseInt(SignedIn.account("friends-edit", "secret", "나"));
		server.befriend(me, server.createAccount("friends-edit-m", "secret", "미나"));
		server.befriend(me, server.createAccount("friends-edit-j", "secret", "Jun"));
		FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		// The menu is used only once both friend rows have loaded.
		waitForList(friends, 2);
		shadowOf(friends).clickMenuItem(R.id.edit_friend_list);

		EditFriendsActivity activity = Screens.open(EditFriendsActivity.class);
		ExpandableListView list = activity.findViewById(R.id.ex_list_view);
		// Group 1, child 0 is expected to hold the Latin-named friend, because groups with Hangul
		// initials come before Latin ones, as the friends tab test also checks.
		View row = childView(list, 1, 0);
		assertEquals("Jun", ((TextView) row.findViewById(R.id.ID_TV_NAME)).getText().toString());
		row.findViewById(R.id.ID_BT_DELETE_FRIEND).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Deleting goes through a request whose answer comes back later, so the looper is run
		// until the list drops to one row before anything is asserted.
		Screens.idleUntil(() -> count(list) == 1);
		assertEquals(List.of("미나"), names(list, 0));
		assertFalse(server.call(me, "GET", "friends").contains("Jun"));
	}
}
