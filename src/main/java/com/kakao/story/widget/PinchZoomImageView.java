/*
 * Image view that lets the user drag the picture with one finger and pinch-zoom it with two by
 * editing an image matrix. On the first layout and on each new image, resetMatrix computes a
 * starting scale and centring translation. Each move rebuilds matrix from savedMatrix plus the
 * gesture, and after every touch event constrainMatrix keeps the picture within bounds and limits
 * the zoom, recording the accepted result in lastMatrix, which is what gets displayed. Once
 * setViewSize has been called, its width and height replace the view's own size as those bounds.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PinchZoomImageView extends ImageView {

    /**
     * Working matrix that gestures edit and constrainMatrix then corrects in place.
     */
    private Matrix matrix;
    /**
     * Snapshot of matrix taken when a drag or pinch begins; each move restarts from it so offsets
     * do not pile up.
     */
    private Matrix savedMatrix;
    /**
     * Last matrix constrainMatrix accepted; it is displayed after each touch and restored when a
     * zoom step is rejected.
     */
    private Matrix lastMatrix;

    /**
     * Gesture modes: NONE with no gesture, DRAG for one finger, ZOOM once two fingers are far
     * enough apart.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    private Drawable drawable;

    /**
     * startPoint is where a drag began, midPoint the fixed centre of a pinch, and oldDist the
     * finger spacing when the pinch began.
     */
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1f;

    private boolean initialized = false;

    /**
     * -1 means no offset; setViewSize sets both to 0, and resetMatrix then adds them to the
     * centred translation.
     */
    private int offsetX = -1;
    private int offsetY = -1;

    /**
     * -1 until setViewSize; while either is not positive, the view's own width and height serve as
     * bounds.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    public PinchZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Any scale type other than FIT_CENTER becomes MATRIX; FIT_CENTER is kept and handled by
        // its own branch in resetMatrix until the first touch switches to MATRIX.
        if (getScaleType() != ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.MATRIX);
        }

        matrix = new Matrix();
        savedMatrix = new Matrix();
        lastMatrix = new Matrix();

    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; callers must ensure
     * the event has at least two pointers.
     */
    private static float spacing(final MotionEvent event) {
        final float x = event.getX(0) - event.getX(1);
        final float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Sets matrix to a starting scale and translation for the current drawable and bounds. The
     * current values are read first, so entries this method does not rewrite keep their present
     * values.
     */
    private void resetMatrix() {
        this.drawable = getDrawable();
        final float[] matrixValues = new float[9];
        this.matrix.getValues(matrixValues);

        final int contentWidth = this.getWidth();
        final int contentHeight = this.getHeight();

        int viewWidth = contentWidth;
        int viewHeight = contentHeight;

        if (this.viewWidth > 0 && this.viewHeight > 0) {
            // size given through setViewSize()
            viewWidth = this.viewWidth;
            viewHeight = this.viewHeight;
        }

        if (this.drawable != null) {
            final int drawableWidth = this.drawable.getIntrinsicWidth();
            final int drawableHeight = this.drawable.getIntrinsicHeight();

            if (this.getScaleType() == ScaleType.FIT_CENTER) {
                // FIT_CENTER: scale by the width for landscape or square images and by the height
                // for portrait ones, then shrink further if the other side still overflows; e.g.
                // 200x100 in a 100x100 view gets 0.5, giving 100x50, which fits.
                final boolean isPortrait = drawableWidth < drawableHeight;

                if (!isPortrait) {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewWidth / (float) drawableWidth;
                }
                if (isPortrait) {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewHeight / (float) drawableHeight;
                }

                final int scaledWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
                final int scaledHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

                // Second pass example: 200x100 in a 100x40 view first gets 0.5 (100x50); the
                // height 50 exceeds 40, so the scale becomes 40/100 = 0.4.
                if (scaledWidth > viewWidth) {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewWidth / (float) drawableWidth;
                }

                if (scaledHeight > viewHeight) {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewHeight / (float) drawableHeight;
                }

                // Translation is left as it was, so only the scale changes in this branch.
                this.matrix.setValues(matrixValues);
                this.setImageMatrix(this.matrix);

            } else {
                // An image larger than the bounds either way is scaled by the larger ratio so it
                // covers them, e.g. 400x200 in 100x100 gives max(0.25, 0.5) = 0.5, i.e. 200x100; a
                // smaller one is scaled so its shorter side spans the width, e.g. 50x40 gives
                // 100/40 = 2.5, i.e. 125x100.
                if (drawableWidth > viewWidth || drawableHeight > viewHeight) {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = Math.max((float) viewWidth / (float) drawableWidth,
                            (float) viewHeight / (float) drawableHeight);
                } else {
                    matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) viewWidth
                            / (float) Math.min(drawableWidth, drawableHeight);
                }

                final int scaledWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
                final int scaledHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

                // Translation is rebuilt from zero to centre the scaled image, plus the offsets
                // when set; e.g. 200x100 in 100x100 gives (-50, 0).
                matrixValues[Matrix.MTRANS_X] = 0;
                matrixValues[Matrix.MTRANS_Y] = 0;

                if (this.offsetX < 0 && this.offsetY < 0) {
                    matrixValues[Matrix.MTRANS_X] = (float) viewWidth / 2f - (float) scaledWidth / 2f;
                    matrixValues[Matrix.MTRANS_Y] = (float) viewHeight / 2f - (float) scaledHeight / 2f;
                } else {
                    matrixValues[Matrix.MTRANS_X] = (float) viewWidth / 2f - (float) scaledWidth / 2f + this.offsetX;
                    matrixValues[Matrix.MTRANS_Y] = (float) viewHeight / 2f - (float) scaledHeight / 2f + this.offsetY;
                }

                this.matrix.setValues(matrixValues);
                // Recording the result as lastMatrix makes it the fallback that constrainMatrix
                // restores if the first zoom step is rejected.
                this.lastMatrix.set(this.matrix);
                this.setImageMatrix(this.matrix);
            }
        }
        // Applied in every case, so with no drawable the existing matrix is simply shown again.
        this.setImageMatrix(this.matrix);

    }

    /**
     * Corrects matrix in place so the scaled image stays within the bounds starting at (offsetX,
     * offsetY) with the given width and height, and stores the result in lastMatrix. Steps run in
     * order: clamp the translation, roll back an over-large zoom, fix the lower scale limit, clamp
     * the far edges again with the new scale, then either revert to lastMatrix or centre any axis
     * smaller than the bounds. Does nothing without a drawable.
     */
    private void constrainMatrix(final Matrix matrix, final int offsetX, final int offsetY, final int contentWidth, final int contentHeight) {
        final float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        final float[] lastMatrixValues = new float[9];
        this.lastMatrix.getValues(lastMatrixValues);

        final Drawable drawable = this.getDrawable();

        if (drawable != null) {
            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();

            final int scaledWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
            final int scaledHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

            // The far edge may not move inside the bounds and the near edge may not pass the
            // offset; e.g. bounds 100 wide and scaled width 300 raise a translation of -250 to
            // -200, while a translation of 30 is lowered to 0.
            if (matrixValues[Matrix.MTRANS_X] < contentWidth - scaledWidth) {
                matrixValues[Matrix.MTRANS_X] = contentWidth - scaledWidth;
            }

            if (matrixValues[Matrix.MTRANS_Y] < contentHeight - scaledHeight) {
                matrixValues[Matrix.MTRANS_Y] = contentHeight - scaledHeight;
            }

            if (matrixValues[Matrix.MTRANS_X] > offsetX) {
                matrixValues[Matrix.MTRANS_X] = offsetX;
            }

            if (matrixValues[Matrix.MTRANS_Y] > offsetY) {
                matrixValues[Matrix.MTRANS_Y] = offsetY;
            }

            // Zooming past 3x rolls scale and translation back to the last accepted matrix instead
            // of clamping at 3x. A drag keeps the scale, so it is not rolled back.
            if (this.mode == ZOOM && (matrixValues[Matrix.MSCALE_X] > 3f || matrixValues[Matrix.MSCALE_Y] > 3f)) {
                matrixValues[Matrix.MSCALE_X] = lastMatrixValues[Matrix.MSCALE_X];
                matrixValues[Matrix.MSCALE_Y] = lastMatrixValues[Matrix.MSCALE_Y];
                matrixValues[Matrix.MTRANS_X] = lastMatrixValues[Matrix.MTRANS_X];
                matrixValues[Matrix.MTRANS_Y] = lastMatrixValues[Matrix.MTRANS_Y];
            }

            // If the image is larger than the bounds either way but the scaled size computed at
            // the start is smaller in both directions, the scale is reset to the fit-inside value,
            // computed as in the FIT_CENTER branch of resetMatrix.
            if (drawableWidth > contentWidth || drawableHeight > contentHeight) {
                if (scaledWidth < contentWidth && scaledHeight < contentHeight) {

                    final boolean isPortrait = drawableWidth < drawableHeight;

                    if (!isPortrait) {
                        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) contentWidth / (float) drawableWidth;
                    }
                    if (isPortrait) {
                        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) contentHeight / (float) drawableHeight;
                    }

                    final int tempScaledWidth = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
                    final int tempScaledHeight = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

                    if (tempScaledWidth > contentWidth) {
                        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) contentWidth / (float) drawableWidth;
                    }

                    if (tempScaledHeight > contentHeight) {
                        matrixValues[Matrix.MSCALE_X] = matrixValues[Matrix.MSCALE_Y] = (float) contentHeight / (float) drawableHeight;
                    }
                }
            } else {
                // An image that fits inside the bounds at natural size is never shown below 1x;
                // each axis is floored separately.
                if (matrixValues[Matrix.MSCALE_X] < 1) {
                    matrixValues[Matrix.MSCALE_X] = 1;
                }
                if (matrixValues[Matrix.MSCALE_Y] < 1) {
                    matrixValues[Matrix.MSCALE_Y] = 1;
                }
            }

            // Sizes are recomputed because the scale may have changed; e.g. offset 0, width 100,
            // scaled width 80 and translation -30 give 0 + 100 - 80 = 20.
            final int scaledWidth2 = (int) (drawableWidth * matrixValues[Matrix.MSCALE_X]);
            final int scaledHeight2 = (int) (drawableHeight * matrixValues[Matrix.MSCALE_Y]);

            if (matrixValues[Matrix.MTRANS_X] + scaledWidth2 < offsetX + contentWidth) {
                matrixValues[Matrix.MTRANS_X] = offsetX + contentWidth - scaledWidth2;
            }

            if (matrixValues[Matrix.MTRANS_Y] + scaledHeight2 < offsetY + contentHeight) {
                matrixValues[Matrix.MTRANS_Y] = offsetY + contentHeight - scaledHeight2;
            }

            // When setViewSize has set a height (or width) and a zoom leaves the image shorter (or
            // narrower) than the bounds, the step is rejected and the previous accepted matrix is
            // restored.
            if (this.mode == ZOOM && this.viewHeight > 0 && scaledHeight2 < contentHeight) {
                matrix.setValues(lastMatrixValues);
                this.lastMatrix.set(matrix);
            } else if (this.mode == ZOOM && this.viewWidth > 0 && scaledWidth2 < contentWidth) {
                matrix.setValues(lastMatrixValues);
                this.lastMatrix.set(matrix);
            } else {

                // Otherwise any axis smaller than the bounds is centred, e.g. width 100 and scaled
                // width 80 give 10, and the result becomes the new lastMatrix.
                if (scaledWidth2 < contentWidth) {
                    matrixValues[Matrix.MTRANS_X] = (float) contentWidth / 2f - (float) scaledWidth2 / 2f;
                }

                if (scaledHeight2 < contentHeight) {
                    matrixValues[Matrix.MTRANS_Y] = (float) contentHeight / 2f - (float) scaledHeight2 / 2f;
                }

                matrix.setValues(matrixValues);
                this.lastMatrix.set(matrix);
            }
        }
    }

    /**
     * Replaces the view's own size as the bounds for fitting and panning and sets both offsets to
     * 0; applies from the next resetMatrix call or touch event.
     */
    public final void setViewSize(final int width, final int height) {
        this.offsetX = 0;
        this.offsetY = 0;
        this.viewWidth = width;
        this.viewHeight = height;

    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Width and height are known only after layout, so the first layout after construction or
        // a new image runs resetMatrix; later layouts keep the user's zoom and pan.
        this.drawable = this.getDrawable();
        super.onLayout(changed, left, top, right, bottom);

        if (!this.initialized) {
            this.resetMatrix();
            this.initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Masking strips the pointer index so second-finger events match ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        // A first finger switches to MATRIX scaling and starts a drag from the current matrix.
        case MotionEvent.ACTION_DOWN:
            this.setScaleType(ScaleType.MATRIX);
            this.savedMatrix.set(this.matrix);
            this.startPoint.set(event.getX(), event.getY());
            this.mode = DRAG;
            break;
        // Lifting any finger ends the gesture; lifting one of two fingers does not resume
        // dragging, since mode stays NONE until the next ACTION_DOWN.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            this.mode = NONE;
            this.setImageMatrix(this.matrix);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:

            this.setScaleType(ScaleType.MATRIX);

            // A zoom starts only if the fingers are more than 10 pixels apart, which keeps oldDist
            // from being tiny; the midpoint stays fixed as the zoom centre.
            this.oldDist = PinchZoomImageView.spacing(event);
            if (this.oldDist > 10f) {
                this.savedMatrix.set(this.matrix);
                this.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                this.mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Each move applies the total movement since the drag began to savedMatrix, so moves
            // do not accumulate errors.
            if (this.mode == PinchZoomImageView.DRAG) {
                this.matrix.set(this.savedMatrix);
                this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);

            } else if (this.mode == PinchZoomImageView.ZOOM) {
                final float newDist = PinchZoomImageView.spacing(event);
                // Scale is current spacing over starting spacing, e.g. 150 now against 100 at the
                // start gives 1.5, applied about the midpoint.
                if (newDist > 10f) {
                    this.matrix.set(this.savedMatrix);
                    final float scale = newDist / this.oldDist;
                    this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                }
            }
            break;
        }

        if (this.viewWidth > 0 && this.viewHeight > 0) {
            // size given through setViewSize()
            this.constrainMatrix(this.matrix, this.offsetX, this.offsetY, this.viewWidth, this.viewHeight);
        } else {
            // Without setViewSize the bounds are the whole view starting at (0, 0).
            this.constrainMatrix(this.matrix, 0, 0, this.getWidth(), this.getHeight());
        }

        // Shows lastMatrix, the value constrainMatrix accepted, and consumes every event.
        this.setImageMatrix(this.lastMatrix);

        return true;
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image clears initialized so the next layout fits it again, and resetMatrix also
        // runs at once against the current size.
        this.initialized = false;
        this.resetMatrix();

    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        this.drawable = this.getDrawable();
        this.initialized = false;

        this.resetMatrix();
    }
}
