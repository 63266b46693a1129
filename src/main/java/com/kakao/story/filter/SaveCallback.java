/*
 * SaveResultRunnable calls one of these, chosen by the request's saved flag.
 */
package com.kakao.story.filter;

public interface SaveCallback {
	void onSaveSuccess();

	void onSaveFailure();
}
