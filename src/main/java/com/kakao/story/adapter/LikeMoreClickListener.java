/*
 * Reports a tap on the like box's more button to itemClickListener with the box row's position,
 * first tagging the tapped view with the like progress layout so the receiver can reach it.
 */
package com.kakao.story.adapter;

import android.view.View;

final class LikeMoreClickListener implements View.OnClickListener {

	final ArticleDetailAdapter owner;
	final int position;
	
	LikeMoreClickListener(ArticleDetailAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.itemClickListener != null) {
			view.setTag(owner.likeProgressLayout);
			owner.itemClickListener.onItemEvent(view, position);
		}
		
	}

}
