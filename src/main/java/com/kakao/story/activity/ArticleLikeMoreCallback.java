/*
 * Handles the reply to loading more likes on the article detail screen. Any returned likes are
 * appended to the article's list and the adapter is redrawn. The more-button layout is hidden on
 * either result.
 */
package com.kakao.story.activity;

import android.view.View;

import com.kakao.story.http.ResultHandler;
import com.kakao.story.log.Logger;

import java.util.ArrayList;

final class ArticleLikeMoreCallback extends ResultHandler {
	final SingleArticleDetailActivity activity;

	ArticleLikeMoreCallback(SingleArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleResult(int resultCode, Object data) {
		String message = "++ requestGetLike::resultCode : " + resultCode;
		Logger.logInfoLine();
		// The more-button is hidden on either result.
		this.activity.likeMoreLayout.setVisibility(View.GONE);
		// With null data nothing is appended and the list is not redrawn.
		if (data != null) {
			ArrayList likes = (ArrayList) data;
			this.activity.articleDetail.getLikes().addAll(likes);
            this.activity.articleAdapter.notifyDataSetChanged();

		}
		return false;
	}

	@Override
	public final boolean acceptResult(int resultCode, Object data) {
		this.activity.likeMoreLayout.setVisibility(View.GONE);
		return true;
	}
}
