/*
 * A container that shows one of two child views and swaps them with a rotation animation when
 * clicked. setViews installs the pair with the back view hidden; without it, the first click
 * creates two blank placeholder views. Every accepted click starts a rotation on the visible view
 * and toggles showingFront at once. FlipAnimationListener receives the state from before the
 * toggle, together with both views.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public class FlipAnimationImageView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	/**
	 * Ids given to the placeholder views that onClick creates.
	 */
	private final int frontViewId;
	private final int backViewId;
	private boolean showingFront;
	/**
	 * Updated on every click, even ignored ones: after an accepted click at 0 ms, clicks at 150
	 * and 300 ms each come 150 ms after the previous one, under flipDuration 200, so both are
	 * ignored.
	 */
	private long lastClickTime;

	long flipDuration = 200;
	private View frontView;
	private View backView;

	public FlipAnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frontViewId = 100;
		backViewId = 101;
		showingFront = true;
		lastClickTime = 0;
		flipDuration = 200;
		frontView = null;
		backView = null;
		this.context = null;

		this.context = context;
	}

	public FlipAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		frontViewId = 100;
		backViewId = 101;
		showingFront = true;
		lastClickTime = 0;
		flipDuration = 200;
		frontView = null;
		backView = null;
		this.context = null;

		this.context = context;
	}

	private void startFlip(float endDegree) {
		// Rotates from 0 to endDegree about the container's centre over flipDuration at an
		// accelerating rate; fill-after keeps the end angle once the animation ends.
		final float centerX = getWidth() / 2.0f;
		final float centerY = getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(this, 0.0f, endDegree, centerX, centerY);
		rotation.setDuration(flipDuration);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipAnimationListener(this, showingFront, frontView, backView));

		if (showingFront) {
			frontView.startAnimation(rotation);
		} else {
			backView.startAnimation(rotation);
		}
	}

	public final void flip() {
		// The front turns by +90 degrees and the back by -90.
		if (showingFront) {
			startFlip(90.0f);
			showingFront = !showingFront;
		} else {
			startFlip(-90.0f);
			showingFront = !showingFront;
		}
	}

	public final void setViews(View frontView, View backView) {
		removeAllViews();
		setPadding(0, 0, 0, 0);

		showingFront = true;

		this.frontView = frontView;
		addView(this.frontView);

		// The cast relies on addView having given the child RelativeLayout params; each child
		// fills the container and is centred.
		RelativeLayout.LayoutParams layoutParams_frontView = (RelativeLayout.LayoutParams) this.frontView.getLayoutParams();
		layoutParams_frontView.width = LayoutParams.FILL_PARENT;
		layoutParams_frontView.height = LayoutParams.FILL_PARENT;
		layoutParams_frontView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams_frontView.addRule(RelativeLayout.CENTER_VERTICAL);
		this.frontView.setLayoutParams(layoutParams_frontView);
		this.frontView.setVisibility(View.VISIBLE);

		this.backView = backView;
		addView(this.backView);

		RelativeLayout.LayoutParams layoutParams_backView = (RelativeLayout.LayoutParams) this.backView.getLayoutParams();
		layoutParams_backView.width = LayoutParams.FILL_PARENT;
		layoutParams_backView.height = LayoutParams.FILL_PARENT;
		layoutParams_backView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams_backView.addRule(RelativeLayout.CENTER_VERTICAL);
		this.backView.setLayoutParams(layoutParams_backView);
		this.backView.setVisibility(View.GONE);

		// The container and both children share this listener, so a click on any of them flips.
		this.frontView.setOnClickListener(this);
		this.backView.setOnClickListener(this);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final long currentClickTime = System.currentTimeMillis();
		final long elapsedTime = currentClickTime - lastClickTime;
		if (elapsedTime < flipDuration) {
			lastClickTime = currentClickTime;

			return;
		} else {
			lastClickTime = currentClickTime;

			// Placeholders are plain Views centred in the container, with the back one hidden, so
			// a flip still has views to animate.
			if (frontView == null || backView == null) {
				Context context = this.context;
				showingFront = true;
				setPadding(0, 0, 0, 0);

				frontView = new View(context);
				frontView.setId(frontViewId);
				addView(frontView);
				RelativeLayout.LayoutParams layoutParams_frontView = (RelativeLayout.LayoutParams) frontView.getLayoutParams();
				layoutParams_frontView.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams_frontView.addRule(RelativeLayout.CENTER_VERTICAL);
				frontView.setLayoutParams(layoutParams_frontView);

				backView = new View(context);
				backView.setId(backViewId);
				addView(backView);
				RelativeLayout.LayoutParams layoutParams_backView = (RelativeLayout.LayoutParams) backView.getLayoutParams();
				layoutParams_backView.addRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams_backView.addRule(RelativeLayout.CENTER_VERTICAL);
				backView.setLayoutParams(layoutParams_backView);
				backView.setVisibility(View.GONE);

				frontView.setOnClickListener(this);
				backView.setOnClickListener(this);
				setOnClickListener(this);
			}

			flip();
		}
	}
}
