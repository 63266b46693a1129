/*
 * Checks how EditFriendListAdapter sorts friends into index groups. The constructor fills the
 * groups and children lists passed in: one IndexedItem title per group, and at the same index the
 * list of that group's users. The test reads both lists back as titles and names and compares them
 * with the expected order.
 */
package com.kakao.story.adapter;

import static org.junit.Assert.assertEquals;

import com.kakao.story.model.User;
import com.kakao.story.widget.IndexedItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendListAdapterTest {

	@Test
	public void groupsMixedNamesByInitialHangulKanaLatinThenOthers() {
		List<User> friends = new ArrayList<>();
		// The mixed names cover Hangul initials (ㄲ gets its own group after ㄱ), kana, Latin in
		// both cases, and a leading digit.
		for (String name : new String[] { "Zoe", "김", "amy", "까치", "7eleven", "Amy", "박", "ひかり", "고은" }) {
			User user = new User();
			user.setDisplayName(name);
			friends.add(user);
		}
		List groups = new ArrayList();
		List children = new ArrayList();
		// The adapter is built only so that its constructor fills groups and children; the last
		// argument is null.
		new EditFriendListAdapter(RuntimeEnvironment.getApplication(), friends, groups, children, null);

		List<String> titles = new ArrayList<>();
		List<List<String>> names = new ArrayList<>();
		for (int g = 0; g < groups.size(); g++) {
			titles.add(((IndexedItem) groups.get(g)).getIndexText());
			List<String> group = new ArrayList<>();
			for (Object user : (List) children.get(g)) {
				group.add(((User) user).getDisplayName());
			}
			names.add(group);
		}
		// Hangul groups come first, then kana, then Latin letters under upper case, with
		// everything else under Others at the end.
		assertEquals(List.of("ㄱ", "ㄲ", "ㅂ", "は", "A", "Z", "Others"), titles);
		// Inside a group, 고은 sorts before 김, and Amy before amy.
		assertEquals(List.of(List.of("고은", "김"), List.of("까치"), List.of("박"), List.of("ひかり"),
				List.of("Amy", "amy"), List.of("Zoe"), List.of("7eleven")), names);
	}
}
