/*
 * Handles the reply to loading more comments. Returned comments are inserted ahead of those
 * already held, and the more-button layout is hidden on either result.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class CommentMoreCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	CommentMoreCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestGetLike::resultCode : " + resultCode;
		Logger.logInfoLine();
		// The more-button is hidden on either result.
		this.activity.commentMoreLayout.setVisibility(View.GONE);
		if (data != null) {
			ArrayList comments = (ArrayList) data;
			// Index 0 puts the whole batch at the front in its own order: for held [C3, C4] and
			// data [C1, C2], the list becomes [C1, C2, C3, C4].
			this.activity.articleDetail.getComments().addAll(0, comments);
			this.activity.articleAdapter.notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		this.activity.commentMoreLayout.setVisibility(View.GONE);
		return true;
	}
}
