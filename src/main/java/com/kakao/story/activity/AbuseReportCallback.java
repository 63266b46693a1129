/*
 * Ends an abuse report started by AbuseReportRunnable. Both handlers first hide the waiting dialog
 * the runnable showed; one then shows the report toast through a static activity helper, and the
 * other shows the abuse-report error alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class AbuseReportCallback extends ResultHandler {
	/**
	 * The activity is reached through the runnable that created this callback.
	 */
	final AbuseReportRunnable owner;

	AbuseReportCallback(AbuseReportRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		Logger.logDebugLine();
		this.owner.activity.dialogHelper.hideWaiting();
		SingleArticleDetailActivity.showAbuseReportToast(this.owner.activity);
		return false;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		this.owner.activity.dialogHelper.hideWaiting();
		this.owner.activity.dialogHelper.showSimpleAlert(R.string.notify_error_abuse_report);
		return false;
	}
}
