package com.kakao.story.activity;

/**
 * Deletes the article when run, with a waiting dialog up until the callback hides it.
 */
final class DeleteArticleRunnable implements Runnable {
	final SingleArticleDetailActivity activity;

	DeleteArticleRunnable(SingleArticleDetailActivity activity) {
        this.activity = activity;
	}

	@Override
	public final void run() {
        activity.dialogHelper.showWaiting();
        // Reads articleId from the activity when run, not when the runnable was made.
        activity.networkManager.deleteActivity(new DeleteArticleCallback(activity), activity.articleId);
	}
}
