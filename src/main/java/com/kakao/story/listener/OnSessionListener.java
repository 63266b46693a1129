/*
 * Callback interface that receives an HttpResult.
 */
package com.kakao.story.listener;

import com.kakao.story.http.HttpResult;

public interface OnSessionListener {
	
	public void onResult(HttpResult httpResult);
}
