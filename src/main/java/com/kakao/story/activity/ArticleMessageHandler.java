package com.kakao.story.activity;

import android.os.Handler;
import android.os.Message;

final class ArticleMessageHandler extends Handler {
	final SingleArticleDetailActivity activity;

	ArticleMessageHandler(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The permission is applied to both the held feed and the article, and only when obj is
	 * non-null.
	 */
	@Override
	public final void handleMessage(Message message) {
		if (message.obj != null) {
			// obj must be a String, or the cast throws.
			String permission = (String) message.obj;
            this.activity.userInfoManager.getFeed().setPermission(permission);
			this.activity.articleDetail.setPermission(permission);
		}
	}
}
