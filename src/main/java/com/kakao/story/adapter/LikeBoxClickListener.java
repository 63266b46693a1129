package com.kakao.story.adapter;

import android.view.View;

/**
 * Consumes clicks on the like box background so they do nothing.
 */
final class LikeBoxClickListener implements View.OnClickListener {
	
	final ArticleDetailAdapter owner;
	
	LikeBoxClickListener(ArticleDetailAdapter owner) {
		this.owner = owner;
	}

	/**
	 * 클릭 액션이 일어났을 때 아무일도 일으나지 않게 한다.
	 * @param v
	 */
	@Override
	public final void onClick(View v) {
	}

}
