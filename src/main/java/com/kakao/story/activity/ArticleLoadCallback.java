/*
 * Handles the reply to loading an article. On one path the data is stored as the activity's
 * articleDetail and shown; on the other an alert reports that the request failed. Both paths hide
 * the waiting dialog first.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;

final class ArticleLoadCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	ArticleLoadCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestArticle::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.activity.dialogHelper.hideWaiting();
		// data must be a Feed; any other type throws ClassCastException here, while null is stored
		// as is.
		this.activity.articleDetail = ((Feed) data);
		this.activity.showArticleDetail();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ requestArticle::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.activity.dialogHelper.hideWaiting();
		this.activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_send_request);
		return false;
	}
}
