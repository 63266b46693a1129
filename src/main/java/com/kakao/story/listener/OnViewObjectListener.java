/*
 * Callback interface that receives a view, a type and an object.
 */
package com.kakao.story.listener;

import android.view.View;

public interface OnViewObjectListener {
	
	public void onItemEvent(View view, int viewType, Object obj);
	
}
