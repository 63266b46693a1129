/*
 * Handles the reply to changing an article's permission; value is the permission that was sent.
 * Success hides the waiting dialog, dispatches ARTICLE_PERMISSION_CHANGED with value and shows a
 * toast. Failure inverts the permission checkbox.
 */
package com.kakao.story.activity;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

final class ArticlePermissionCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;
	final String value;

	ArticlePermissionCallback(SingleArticleDetailActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		Logger.logDebugLine();
		this.activity.dialogHelper.hideWaiting();
		// The event carries value, so listeners receive the permission string itself.
		this.activity.notificationHelper.dispatchEvent("ARTICLE_PERMISSION_CHANGED", this.value);
		SingleArticleDetailActivity.showPermissionToast(this.activity);
		return true;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		Logger.logDebugLine();
		this.activity.dialogHelper.hideWaiting();
		this.activity.permissionCheckBox.setChecked(!this.activity.permissionCheckBox.isChecked());
		return false;
	}
}
