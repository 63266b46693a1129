/*
 * Completes the second half of a flip between two views: it swaps which view is shown, then
 * rotates the newly shown view from edge-on back to flat over the flip view's duration. The
 * direction flag picks which view is hidden, which one animates, and the sign of the starting
 * angle.
 */
package com.kakao.story.widget;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Runnable class for performing the flip operation within FlipAnimationImageView
 */
public final class FlipRunnable implements Runnable {

    final FlipAnimationImageView flipView;
    View frontView;
    View backView;
    private boolean fromFront;

    public FlipRunnable(FlipAnimationImageView flipView, boolean fromFront, View frontView, View backView) {
        this.flipView = flipView;
        this.fromFront = fromFront;
        this.frontView = frontView;
        this.backView = backView;
    }

    @Override
    public final void run() {
        // The pivot comes from the front view's size, even when the back view is the one
        // animating.
        float centerX = this.frontView.getWidth() / 2.0F;
        float centerY = this.frontView.getHeight() / 2.0F;
        FlipAnimation animation;
        if (this.fromFront) {
            this.frontView.setVisibility(View.GONE);
            this.backView.setVisibility(View.VISIBLE);
            this.backView.requestFocus();
            // Starting at -90 degrees turns the back view in from one side; the other branch
            // starts at +90 and turns from the opposite side.
            animation = new FlipAnimation(this.flipView, -90.0F, 0.0F, centerX, centerY);
        } else {
            this.backView.setVisibility(View.GONE);
            this.frontView.setVisibility(View.VISIBLE);
            this.frontView.requestFocus();
            animation = new FlipAnimation(this.flipView, 90.0F, 0.0F, centerX, centerY);
        }
        animation.setDuration(this.flipView.flipDuration);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        if (this.fromFront) {
            this.backView.startAnimation(animation);
        } else {
            this.frontView.startAnimation(animation);
        }
    }
}
