/*
 * Zoomable image built on TouchImageViewBase: every touch goes to both a ScaleGestureDetector and
 * a GestureDetector. Their callbacks turn pinches into zoomTo, drags into panBy and double taps
 * into zoom steps. Both zoomTo and panBy keep the image within the view.
 */
package com.f100.main.detail.building.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image: pinch to zoom, drag to pan, double tap to zoom in or back, single tap reported
 * to a listener. Each gesture can be switched off.
 */
public class ZoomImageView extends TouchImageViewBase {

    public interface SingleTapListener {
        void onSingleTapConfirmed();
    }

    private boolean scaleEnabled = true;
    private boolean scrollEnabled = true;
    private boolean doubleTapEnabled = true;
    private SingleTapListener singleTapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                // The new zoom is the current one times the pinch factor, clamped by zoomTo to the
                // 1 to 3 range; e.g. 2.5 × 1.4 = 3.5 becomes 3.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture,
                // which scroll, double tap and single tap all need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while two fingers are down or a pinch runs, so panning does
                // not fight the pinch's own movement.
                if (!scrollEnabled || e2.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapEnabled) {
                    return false;
                }
                // Below the maximum it doubles, capped at the maximum; at the maximum it goes back
                // to the minimum. From 1: 1 → 2 → 3 (4 capped) → 1.
                float target = getScale() < getMaxZoom() ? Math.min(getMaxZoom(), getScale() * 2f) : getMinZoom();
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The detector confirms a single tap only once a second tap has failed to follow,
                // so a double tap never reaches this listener.
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }

    public void setSingleTapListener(SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /**
     * Pans by (dx, dy) over durationMs.
     */
    public void smoothTranslate(float dx, float dy, long durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        // Holds how far has already been moved, so each frame pans only the difference. With dx
        // 100 and fractions 0.3 then 0.5, it pans 30, then 20.
        final float[] done = new float[2];
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            panBy(dx * fraction - done[0], dy * fraction - done[1]);
            done[0] = dx * fraction;
            done[1] = dy * fraction;
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so isInProgress is current when onScroll
        // checks it. Returning true claims every touch for this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
