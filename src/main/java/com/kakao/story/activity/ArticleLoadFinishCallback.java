/*
 * Handles an article-load reply much like ArticleLoadCallback. On success it also clears the
 * adapter's static loading flag. On failure its alert closes the activity through
 * FinishActivityRunnable.
 */
package com.kakao.story.activity;

import com.kakao.story.adapter.ArticleDetailAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;
import com.kakao.story.model.Feed;

final class ArticleLoadFinishCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	ArticleLoadFinishCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestArticle::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.activity.dialogHelper.hideWaiting();
		ArticleDetailAdapter.setLoading(false);
		this.activity.articleDetail = ((Feed) data);
		this.activity.showArticleDetail();
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		String message = "++ requestArticle::resultCode : " + resultCode;
		Logger.logInfoLine();
		this.activity.dialogHelper.hideWaiting();
		// Result code -104 picks the missing-article message; any other code, such as -1, picks
		// the generic request-failure message.
		int messageRes = resultCode == -104 ? R.string.error_message_for_not_exist_article : R.string.error_message_for_fail_to_send_request;
		// The activity finishes only when the alert invokes this runnable, not at once.
		this.activity.dialogHelper.showAlertWithCallback(messageRes, new FinishActivityRunnable(this));
		return false;
	}
}
