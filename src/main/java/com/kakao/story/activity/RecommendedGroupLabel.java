/*
 * Header for the group of recommended users whose isRead() is true. Its text is read from the
 * activity's resources on each call.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;

final class RecommendedGroupLabel implements GroupLabelProvider {
	final RecommendedFriendsManager owner;

	RecommendedGroupLabel(RecommendedFriendsManager owner) {
		this.owner = owner;
	}

	@Override
	public final String getIndexText() {
		return this.owner.activity.getString(R.string.label_recommended_friend);
	}
}
