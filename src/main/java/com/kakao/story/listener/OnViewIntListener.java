/*
 * Callback interface that receives a view and an int type.
 */
package com.kakao.story.listener;

import android.view.View;

public interface OnViewIntListener {
	
	public void onItemEvent(View view, int viewType);
	
}
