/*
 * Draws its image with a matrix rebuilt from two parts: a fit-centre mapping of the drawable into
 * the view, followed by zoomMatrix, which holds the user's zoom and pan. The scale detector
 * changes zoom within 1..4, and the gesture detector pans and passes single taps to performClick.
 * Both change zoomMatrix and then call updateMatrix. updateMatrix also runs when the drawable or
 * the view size changes, and writes its clamping shift back into zoomMatrix.
 */
package com.bravonia.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image, zooms it with two fingers (1x to 4x) and pans it with one while
 * zoomed. A tap still goes to its OnClickListener.
 */
public class TouchImageView extends ImageView {
    /**
     * Called after each pinch step with the new total zoom, from 1 to 4.
     */
    public interface ZoomChangeListener {
        void onZoomChanged(float newZoomLevel);
    }

    private static final float MAX_ZOOM = 4f;
    /** The user's zoom and pan, applied on top of the fitting matrix. */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Total scale held in zoomMatrix, kept in step with every postScale so the clamp in onScale
     * works on the real value.
     */
    private float zoom = 1f;
    private ZoomChangeListener zoomChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped on the total, not the step. For example, zoom 3.5 times
                // factor 1.5 would give 5.25, which is cut to 4. The matrix is then scaled by
                // 4/3.5 ≈ 1.14 about the pinch focus.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                updateMatrix();
                if (zoomChangeListener != null) {
                    zoomChangeListener.onZoomChanged(zoom);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Routes the tap to the OnClickListener, because onTouchEvent below never hands
                // events to the ImageView's own click handling.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll reports distance as old position minus new, so it is negated to make
                // the image follow the finger.
                zoomMatrix.postTranslate(-dx, -dy);
                updateMatrix();
                return true;
            }
        });
    }

    public void setZoomChangeListener(ZoomChangeListener listener) {
        zoomChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pan and tap detection pause while a pinch is in progress, so moving the pinch focus does
        // not also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so the rest of each gesture keeps arriving here.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is refitted, but zoomMatrix is not reset, so the current zoom and pan
        // carry over to it.
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * Fits the image into the view, applies the user's zoom and pan, and keeps the image from
     * leaving the view: a side larger than the view covers it, a smaller one is centred.
     */
    private void updateMatrix() {
        Drawable d = getDrawable();
        // Skipped before layout (width 0), without a drawable, or for drawables with no intrinsic
        // size, since the fitting rectangle would be empty.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoomMatrix);
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(r);
        float dx = shift(r.left, r.right, getWidth());
        float dy = shift(r.top, r.bottom, getHeight());
        // The clamping shift goes into zoomMatrix as well, so the next pan or pinch starts from
        // the clamped position.
        zoomMatrix.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setImageMatrix(m);
    }

    private static float shift(float start, float end, int size) {
        // A side that fits is centred: 50..250 in a 400 view gives (400-50-250)/2 = 50, so the
        // side moves to 100..300. A larger side is pulled flush: 20..620 gives -20, while
        // -100..500 already covers the view and gives 0.
        if (end - start <= size) return (size - start - end) / 2;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
