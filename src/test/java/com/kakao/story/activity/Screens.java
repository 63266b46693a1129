package com.kakao.story.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the screens: runs the main looper until the stand-in's answers are in, and opens
 * the screen that was started last, as the system would.
 */
final class Screens {
	private Screens() {
	}

	/**
	 * Up to 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms, so timed posts and
	 * request threads both progress; fails after that.
	 */
	static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The next intent an activity started, once there is one. */
	static Intent started() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// peek waits without taking the intent; getNextStartedActivity then removes it, so the
		// next call sees the following start.
		idleUntil(() -> app.peekNextStartedActivity() != null);
		return app.getNextStartedActivity();
	}

	/** Opens the next started screen, which must be of the given type. */
	static <T extends Activity> T open(Class<T> type) {
		Intent intent = started();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
