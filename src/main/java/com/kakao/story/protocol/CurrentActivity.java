/*
 * Holds the activity currently in the foreground in one static field and posts a foreground event
 * when the app goes from no activity to one.
 */
package com.kakao.story.protocol;

import android.app.Activity;

import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.log.Logger;

public final class CurrentActivity {
	private static Activity activity = null;


	private CurrentActivity() {
	}


	public static Activity get() {
		return activity;
	}


	public static void set(final Activity ac) {
		if (ac == null)
			Logger.logDebugEnd();
		else
			Logger.logDebugIf("++ current activity %s", ac.getClass().getSimpleName());

		if (activity == null && ac != null) {
			NotificationCenter.getInstance().postEvent("ActivityController.NOTIFICATION_FOREGROUNDED_APPLICATION");
		}

		activity = ac;
	}


	public static void clearIfCurrent(final Activity ac) {
		// Compared by reference so that an activity leaving after another has registered does not
		// clear the newer one; example: A set, then B set, then clearIfCurrent(A) keeps B.
		if (activity == ac) {
			set(null);
		}
	}
}
