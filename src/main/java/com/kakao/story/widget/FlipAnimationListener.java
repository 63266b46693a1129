/*
 * Animation listener that, when a flip animation ends, posts a FlipRunnable carrying the image
 * view, the direction flag and both views to the front view; start and repeat events are ignored.
 */
package com.kakao.story.widget;

import android.view.View;
import android.view.animation.Animation;

public final class FlipAnimationListener implements Animation.AnimationListener {
    final FlipAnimationImageView imageView;
    private boolean fromFront;
    View frontView;
    View backView;

    public FlipAnimationListener(final FlipAnimationImageView imageView, final boolean fromFront, final View frontView,
            final View backView) {
        this.imageView = imageView;
        this.fromFront = fromFront;
        this.frontView = frontView;
        this.backView = backView;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Posting queues the runnable on the UI thread, so it runs after this end callback has
        // returned rather than inside it.
        this.frontView.post(new FlipRunnable(this.imageView, this.fromFront, this.frontView, this.backView));
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
