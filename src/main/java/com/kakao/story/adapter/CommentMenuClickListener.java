/*
 * Forwards a choice from the comment row's edit dialog to the adapter's commentListener as the row
 * view, the dialog position (0 copy, 1 delete when shown) and the comment; with no commentListener
 * nothing happens.
 */
package com.kakao.story.adapter;

import android.content.DialogInterface;
import android.view.View;

final class CommentMenuClickListener implements DialogInterface.OnClickListener {
	
	final View view;
	
	final CommentLongClickListener parent;
	
	CommentMenuClickListener(CommentLongClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	/**
	 * 선택된 메뉴 위치와 코멘트를 리스너에 전달한다.
	 * @param dialog
	 * @param which
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (parent.owner.commentListener != null) {
			parent.owner.commentListener.onItemEvent(view, which, parent.comment);
		}
	}

}
