/*
 * Animation that turns a view about its vertical axis, sweeping from one angle to another around a
 * fixed pivot point. A Camera, created in initialize, projects the rotation into each frame's
 * transformation matrix, so initialize must run before any frame is applied.
 */
package com.kakao.story.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FlipAnimation extends Animation {
    final FlipAnimationImageView imageView;
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private Camera camera;

    public FlipAnimation(final FlipAnimationImageView imageView, final float fromDegrees, final float toDegrees, final float centerX,
            final float centerY) {

        this.imageView = imageView;

        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Linear blend between the two angles; e.g. from 0 to 90 at interpolatedTime 0.5 gives 45
        // degrees.
        final float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen around (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public final void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
