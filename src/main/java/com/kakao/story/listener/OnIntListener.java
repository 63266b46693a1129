/*
 * Callback interface that receives a single int value.
 */
package com.kakao.story.listener;

public interface OnIntListener {
	
	public void onValue(int val);
	
}
