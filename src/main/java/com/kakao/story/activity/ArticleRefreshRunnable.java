package com.kakao.story.activity;

/**
 * Reloads the article when run.
 */
final class ArticleRefreshRunnable implements Runnable {
	final SingleArticleDetailActivity activity;

	ArticleRefreshRunnable(SingleArticleDetailActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void run() {
        activity.loadArticle();
	}
}
