package com.kakao.story.adapter;

import android.view.View;

/**
 * Consumes clicks on the article row so they do nothing.
 */
final class EmptyClickListener implements View.OnClickListener {

	final ArticleDetailAdapter owner;
	
	EmptyClickListener(ArticleDetailAdapter owner) {
		this.owner = owner;
	}
	
	/**
	 * 클릭 액션이 일어났을 때 아무일도 일으나지 않게 한다.
	 * @param view
	 */
	@Override
	public final void onClick(View view) {}

}
