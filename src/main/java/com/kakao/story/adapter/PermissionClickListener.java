package com.kakao.story.adapter;

import android.view.View;

final class PermissionClickListener implements View.OnClickListener {
	
	final ArticleDetailAdapter owner;
	
	PermissionClickListener(ArticleDetailAdapter owner) {
		this.owner = owner;
	}

	/**
	 * 공개 비공개 변화 시 액션 정의
	 * @param view
	 */
	@Override
	public final void onClick(View view) {
		// Unlike the other listeners, this one has no null check on itemClickListener; it sends
		// the shared checkbox with position 0.
		owner.itemClickListener.onItemEvent(owner.permissionCheckBox, 0);
	}

}
