/*
 * Reports a tap on the comment header's more link to itemClickListener with the header row's
 * position, first tagging the tapped view with the comment progress layout; with no listener the
 * tap is ignored.
 */
package com.kakao.story.adapter;

import android.view.View;

final class ReplyCountClickListener implements View.OnClickListener {

	final ArticleDetailAdapter owner;
	final int position;
	
	ReplyCountClickListener(ArticleDetailAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		if (owner.itemClickListener != null) {
			view.setTag(owner.commentProgressLayout);
			owner.itemClickListener.onItemEvent(view, position);
		}
		
	}

}
