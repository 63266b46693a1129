/*
 * Orders User objects by the category HangulUtils.categoryOfFirst gives each display name, then by
 * name inside a category. Category 0 comes first, then 3, then 1, then every other value; within
 * 0, 1 and the other values names use String.compareTo, and within 3 the order is reversed.
 */
package com.kakao.story.adapter;

import java.util.Comparator;

import com.kakao.story.filter.HangulUtils;
import com.kakao.story.model.User;

/**
 * 친구 이름 정렬용 클래스
 * 
 */
final class FriendComparator implements Comparator {

	final FriendListAdapter adapter;

	FriendComparator(final FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		// Each case below assigns result, so this initial value never reaches the caller.
		int result = -1;
		final User p1 = (User) o1;
		final User p2 = (User) o2;

		final int first = HangulUtils.categoryOfFirst(p1.getDisplayName());
		final int second = HangulUtils.categoryOfFirst(p2.getDisplayName());

		// 한글, 카나, 라틴, 기타 순으로 정렬 (카나는 이름 역순)
		switch (first) {
		case 0:
			if (second == 1 || second == 3) {
				result = -1;
			} else if (second == 0) {
				// The same category on both sides falls back to name comparison.
				result = p1.getDisplayName().compareTo(p2.getDisplayName());
			} else {
				result = -1;
			}
			break;
		case 1:
			if (second == 1) {
				result = p1.getDisplayName().compareTo(p2.getDisplayName());
			} else if (second == 0 || second == 3) {
				result = 1;
			} else {
				result = -1;
			}
			break;
		case 3:
			if (second == 1) {
				result = -1;
			} else if (second == 0) {
				result = 1;
			} else if (second == 3) {
				// Negating compareTo sorts category 3 names in descending order.
				result = 0 - p1.getDisplayName().compareTo(p2.getDisplayName());
			} else {
				result = -1;
			}
			break;
		// Any other category sorts after 0, 1 and 3; two such names compare by name.
		default:
			if (second == 0 || second == 3
					|| second == 1) {
				result = 1;
			} else {
				result = p1.getDisplayName().compareTo(p2.getDisplayName());
			}
		}

		return result;
	}
}
