package com.kakao.story;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.story.stub.StoryServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (see the README): starts the server stand-in, lets Robolectric create the app
 * through the manifest, launches the manifest's launcher activity and prints what the screen shows,
 * at launch and after the splash moves on.
 */
public final class Start {
	/**
	 * Robolectric runs only under a JUnit runner, so the run is a test class driven through
	 * JUnitCore rather than plain code in main.
	 */
	public static void main(String[] args) {
		// Prints the run's failures and ends with System.exit (Robolectric leaves a thread running).
		JUnitCore.main(Run.class.getName());
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() throws Exception {
			StoryServer.start();
			System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity splash = show(launch);
			// Advancing the main looper's clock by a second runs anything the splash posted with a
			// delay; the next screen is only recorded once that has run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// getNextStartedActivity gives null if the splash started nothing, and show then fails
			// on the missing component.
			show(shadowOf(splash).getNextStartedActivity());
		}

		private static Activity show(Intent intent) throws Exception {
			// The class is loaded by the name in the intent's component, so the intent must name
			// one explicitly; a non-Activity class fails in asSubclass.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			System.out.println("screen: " + type.getSimpleName());
			print(activity.getWindow().getDecorView());
			return activity;
		}

		private static void print(View view) {
			// isShown is false when this view or any ancestor is not visible, so a hidden view's
			// whole subtree is skipped.
			if (!view.isShown()) {
				return;
			}
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				// An empty text falls back to the hint, so empty fields print their placeholder; a
				// view with neither prints nothing.
				CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
				if (shown != null && shown.length() > 0) {
					System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
				}
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
