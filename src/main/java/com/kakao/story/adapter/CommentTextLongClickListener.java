/*
 * Shows the comment edit dialog when a comment's text is long-pressed, with the same menu rules as
 * a row long-press: copy always, delete only for the article author or the comment's writer.
 * Choices go through CommentTextMenuClickListener, which reports the text view rather than the
 * row.
 */
package com.kakao.story.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Comment;
import com.kakao.story.model.Preferences;

final class CommentTextLongClickListener implements View.OnLongClickListener {

	final ArticleDetailAdapter owner;
	final Comment comment;
	
	CommentTextLongClickListener(ArticleDetailAdapter owner,
			Comment comment) {
		this.owner = owner;
		this.comment = comment;
	}
	
	/**
	 * 텍스트 롱 클릭 액션
	 * @param view
	 */
	@Override
	public final boolean onLongClick(View view) {
		int writerId = comment.getWriter().getUserId();

		Logger.logDebugLine();

		if (owner.menuAdapter == null) {
			owner.menuAdapter = new DialogListAdapter(owner.activity);
		} else {
			owner.menuAdapter.clear();
		}

		owner.menuAdapter.add(new DialogItem(owner.activity.getString(R.string.text_copy),
				0, null));

		// 내가 쓴 글
		int userId = Preferences.getInstance().getUserId();
		if ((userId == owner.article.getActor().getUserId()) || (writerId == userId)) {
			owner.menuAdapter.add(new DialogItem(owner.activity.getString(R.string.delete_comment),
					1, null));
		}


		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(R.string.edit_comment);
		builder.setAdapter(owner.menuAdapter,
				new CommentTextMenuClickListener(this, view)).create();
		builder.show();
		// Returning true consumes the long-press, so the tap is not also delivered as a click.
		return true;
	}
}
