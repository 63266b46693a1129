/*
 * Callback interface that receives a view, a type and one int value.
 */
package com.kakao.story.listener;

import android.view.View;

public interface OnViewIntsListener {
	
	public void onItemEvent(View view, int viewType, int value);
	
}
