/*
 * Opens the profile screen of the user captured when the article row was bound, building a StoryId
 * profile intent from that user's id and starting it from the owner's activity.
 */
package com.kakao.story.adapter;

import android.content.Intent;
import android.view.View;

import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.User;

final class ProfileOpenClickListener implements View.OnClickListener {
	
	final ArticleDetailAdapter owner;
	final User user;

	ProfileOpenClickListener(ArticleDetailAdapter owner, User user) {
		this.owner = owner;
		this.user = user;
	}
	
	/**
	 * 유저프로파일 상세 페이지
	 * @param view
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = IntentFactory.getProfileIntentWithIdType(owner.activity, user.getUserId(),
				AccountType.StoryId.getCode());
		owner.activity.startActivity(intent);
	}
}
