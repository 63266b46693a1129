/*
 * Handles the reply to deleting the shown article. Success broadcasts DELETED_ARTICLE through the
 * shared NotificationCenter and closes the activity. Failure keeps the screen open and shows the
 * delete-failure alert.
 */
package com.kakao.story.activity;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class DeleteArticleCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	DeleteArticleCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		Logger.logDebugLine();
		this.activity.dialogHelper.hideWaiting();
		// This is dispatched before finish(), through the singleton rather than the activity's
		// notificationHelper, and with no payload.
		NotificationCenter.getInstance().dispatchEvent("DELETED_ARTICLE", null);
		this.activity.finish();
		return false;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		this.activity.dialogHelper.hideWaiting();
		this.activity.dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_delete_story);
		return false;
	}
}
