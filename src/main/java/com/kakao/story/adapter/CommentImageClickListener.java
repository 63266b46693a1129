/*
 * Opens the profile screen of a comment's writer when the comment's attached image is tapped,
 * looking the comment up by index in the list captured at bind time and starting a StoryId profile
 * intent built by IntentFactory.
 */
package com.kakao.story.adapter;

import android.content.Intent;
import android.view.View;

import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.model.Comment;
import com.kakao.story.model.User;

import java.util.ArrayList;

final class CommentImageClickListener implements View.OnClickListener {
	final ArticleDetailAdapter owner;
	final ArrayList comments;
	final int position;
	
	CommentImageClickListener(ArticleDetailAdapter owner,
			ArrayList comments, int position) {
		this.owner = owner;
		this.comments = comments;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Comment comment = (Comment) comments.get(position);
		User writer = comment.getWriter();
		Intent intent = IntentFactory.getProfileIntentWithIdType(owner.activity,
				writer.getUserId(),
				AccountType.StoryId.getCode());
		owner.activity.startActivity(intent);
	}

}
