/*
 * Finishes a comment submission. It scrolls the article list to its last row, dispatches
 * ARTICLE_DATA_CHANDED with the article when data is non-null, and clears the comment input.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class CommentSubmitCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	CommentSubmitCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		Logger.logDebugLine();
		this.activity.articleListView.setSelection(this.activity.articleAdapter.getCount() - 1);
		if (data != null) {
			this.activity.notificationHelper.dispatchEvent("ARTICLE_DATA_CHANDED", this.activity.articleDetail);
		}
		// The input is cleared even when data is null.
		this.activity.commentInput.setText("");
		return false;
	}
}
