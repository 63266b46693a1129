/*
 * Defines only handleResult. It scrolls the article list to row 1 and, only for non-null data,
 * dispatches ARTICLE_DATA_CHANDED with the current article.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;

final class CommentScrollTopCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	CommentScrollTopCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		this.activity.articleListView.setSelection(1);
		if (data != null) {
			this.activity.notificationHelper.dispatchEvent("ARTICLE_DATA_CHANDED", this.activity.articleDetail);
		}
		return false;
	}
}
