/*
 * Opens the profile of the person behind one like in the like box: the tapped item's tag holds its
 * index in the likes list captured at bind time, and the Reaction at that index gives the user
 * whose id goes into a StoryId profile intent.
 */
package com.kakao.story.adapter;

import android.content.Intent;
import android.view.View;

import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Reaction;
import com.kakao.story.model.User;

import java.util.ArrayList;

final class LikeItemClickListener implements View.OnClickListener {
	
	final ArticleDetailAdapter owner;
	final ArrayList likes;
	
	LikeItemClickListener(ArticleDetailAdapter owner,
			ArrayList likes) {
		this.owner = owner;
		this.likes =likes;
	}

	/**
	 * 프로파일 상세페이지로 이동
	 * @param view
	 */
	@Override
	public final void onClick(View view) {
		// 프로파일 관련...
		int index = (Integer) view.getTag();
		String log = "++ index : " + index;
		Logger.logDebugLine();

		// The tag must be the Integer index set in getView, and it must still be valid in this
		// list.
		User liker = ((Reaction) likes.get(index)).getActor();
		Intent intent = IntentFactory.getProfileIntentWithIdType(owner.activity, liker.getUserId(),
				AccountType.StoryId.getCode());
		owner.activity.startActivity(intent);
	}
}
