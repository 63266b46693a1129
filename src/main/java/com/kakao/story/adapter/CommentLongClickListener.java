/*
 * Shows the comment edit dialog when a comment row is long-pressed: it rebuilds the adapter's
 * shared menu with copy and, for the article author or the comment's writer, delete, then shows it
 * under the edit_comment title. The chosen position goes through CommentMenuClickListener together
 * with this listener's comment.
 */
package com.kakao.story.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Comment;
import com.kakao.story.model.Preferences;

final class CommentLongClickListener implements View.OnLongClickListener {
	final ArticleDetailAdapter owner;
	final Comment comment;
	
	CommentLongClickListener(ArticleDetailAdapter owner,
			Comment comment) {
		this.owner = owner;
		this.comment = comment;
	}

	/**
	 * 코멘트 롱 클릭
	 * @param view
	 * @return 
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

		owner.menuAdapter.add(
				new DialogItem(owner.activity.getString(R.string.text_copy),
						0, null));

		// 내가 쓴 글
		int userId = Preferences.getInstance().getUserId();
		// 내가쓴 글뿐만아니라 내가쓴 댓글에도 적용되어야한다.
		if ((userId == owner.article.getActor().getUserId()) || (writerId == userId)) {
			owner.menuAdapter.add(new DialogItem(owner.activity
					.getString(R.string.delete_comment),
					1, null));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(R.string.edit_comment);
		builder.setAdapter(owner.menuAdapter, new CommentMenuClickListener(this, view)).create();
		builder.show();
		// Returning true consumes the long-press, so the tap is not also delivered as a click.
		return true;
	}
}
