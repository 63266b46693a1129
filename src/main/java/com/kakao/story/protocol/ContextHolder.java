package com.kakao.story.protocol;

import android.content.Context;

import com.kakao.story.application.GlobalApplication;

/**
 * The context to build dialogs on outside an activity's own code.
 */
public final class ContextHolder {

	private ContextHolder() {
	}

	/**
	 * The activity in front, or the application when there is none (which can't host a window).
	 */
	public static Context getContext() {
		Context activity = CurrentActivity.get();
		// Callers that show a window should check which kind of context they got, because the
		// application can't host one.
		return activity != null ? activity : GlobalApplication.getInstance();
	}
}
