/*
 * Checks custom widgets on real Android views under Robolectric. The ellipsizing preview is
 * measured, laid out and drawn at 200 px wide, then its text is read. The index comparator is
 * checked for consistent ordering in both directions. The pinch-zoom view is fed raw touch events
 * and its image matrix is read. The pull-down list is reattached and scrolled to check its item
 * count and label.
 */
package com.kakao.story.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void policyPreviewIsCutToTheLayoutsFourLines() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The preview is inflated from the policy guide layout, so it takes that layout's own line
		// limit.
		View layout = LayoutInflater.from(activity).inflate(R.layout.layout_policy_guide, null);
		EllipsizingTextView preview = (EllipsizingTextView) layout.findViewById(R.id.ID_TV_AGREEMENT_PREVIEW);
		// 18 characters repeated 40 times gives 720, far more than four lines hold at 200 px.
		String text = "Terms of service. ".repeat(40);
		preview.setText(text);
		// EXACTLY 200 wide, with the height left UNSPECIFIED so the view picks its own. Drawing
		// into a bitmap follows, because the test expects the cut to show only after a draw.
		preview.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		preview.layout(0, 0, 200, preview.getMeasuredHeight());
		preview.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		String shown = preview.getText().toString();
		assertTrue(shown, shown.endsWith("...") && shown.length() < text.length());
	}

	@Test
	public void indexOrderIsTheSameBothWays() {
		IndexerComparator comparator = new IndexerComparator(null);
		// a Latin letter after a sign, Hangul before kana
		assertTrue(comparator.compare("a", "中") > 0 && comparator.compare("中", "a") < 0);
		// Antisymmetry: swapping the arguments must flip the sign.
		assertTrue(Integer.signum(comparator.compare("ㄱ", "あ")) == -Integer.signum(comparator.compare("あ", "ㄱ")));
	}

	@Test
	public void aSmallPictureFittedAboveThreeTimesCanBeDragged() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PinchZoomImageView view = new PinchZoomImageView(activity, null);
		// 300x300 view. The first bitmap, 30x20, fits 10 times to 300x200.
		view.setViewSize(300, 300);
		view.layout(0, 0, 300, 300);
		view.setImageBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		// Rotated after that first touch, 20x30 is fitted 15 times, to 300x450, shown from y -75.
		view.setImageBitmap(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The drag moves from y 100 to y 50, a change of -50, so the top goes from -75 to -125.
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		assertEquals(-125f, values[Matrix.MTRANS_Y], 0.5f);
	}

	@Test
	public void refreshListFollowsItsAdapterAndHoldsTheReleaseLabel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownRefreshList list = new PullDownRefreshList(activity, null);
		// Counting the header, two items plus the "three" added below give a count of 4.
		list.addHeader();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("one", "two")));
		list.setAdapter(adapter);
		FrameLayout content = new FrameLayout(activity);
		activity.setContentView(content);
		content.addView(list, new ViewGroup.LayoutParams(300, 800));
		shadowOf(Looper.getMainLooper()).idle();

		// Attached again, as when its screen comes back, the list still follows its adapter.
		content.removeView(list);
		content.addView(list, new ViewGroup.LayoutParams(300, 800));
		adapter.add("three");
		assertEquals(4, list.getCount());

		// Dragging with the header fully shown keeps "release" on every scroll step.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		TextView label = (TextView) list.findViewById(R.id.pull_to_refresh_text);
		// onScroll with first visible 0, 4 visible and 4 in total keeps the header fully shown. It
		// is called twice to check the label holds on a repeated step.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onScroll(list, 0, 4, 4);
		list.onScroll(list, 0, 4, 4);
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), label.getText().toString());
	}
}
