/*
 * Starts an abuse report for the activity's current article by showing the waiting dialog, then
 * sending the report with an AbuseReportCallback that hides it.
 */
package com.kakao.story.activity;

final class AbuseReportRunnable implements Runnable {
	final SingleArticleDetailActivity activity;

	AbuseReportRunnable(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.dialogHelper.showWaiting();
		this.activity.networkManager.reportAbuse(new AbuseReportCallback(this), this.activity.articleId);
	}
}
