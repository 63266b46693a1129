/*
 * On a like result, scrolls the article list to row 1. For non-null data it also shows the like
 * toast with text and dispatches ARTICLE_DATA_CHANDED with the current article.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;

/**
 * Keeps the reaction type so its toast shows once the like succeeds.
 */
final class LikeReplyCallback extends ResultHandler {
	final String text;
	final SingleArticleDetailActivity activity;

	LikeReplyCallback(SingleArticleDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		// The scroll happens even when data is null.
		this.activity.articleListView.setSelection(1);
		if (data != null) {
			SingleArticleDetailActivity.showLikeToast(this.activity, this.text);
			this.activity.notificationHelper.dispatchEvent("ARTICLE_DATA_CHANDED", this.activity.articleDetail);
		}
		return false;
	}
}
