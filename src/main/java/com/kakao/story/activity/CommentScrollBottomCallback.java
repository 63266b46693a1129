/*
 * Scrolls the article list to its last row and, when data is non-null, dispatches
 * ARTICLE_DATA_CHANDED with the current article.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;

final class CommentScrollBottomCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	CommentScrollBottomCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		// getCount() - 1 is the index of the last adapter row.
		this.activity.articleListView.setSelection(this.activity.articleAdapter.getCount() - 1);
		if (data != null) {
			this.activity.notificationHelper.dispatchEvent("ARTICLE_DATA_CHANDED", this.activity.articleDetail);
		}
		return false;
	}
}
