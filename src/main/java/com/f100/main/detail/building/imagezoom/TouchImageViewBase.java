package com.f100.main.detail.building.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view drawn through a matrix: a base matrix fits the image into the view (fitImage), a
 * second matrix holds the user's zoom and pan. Subclasses hear of a reset fit (onMatrixReset) and
 * of zoom changes (onZoomChanged).
 */
public class TouchImageViewBase extends AppCompatImageView {

    public enum DisplayType {
        NONE,
        FIT_TO_SCREEN,
        FIT_IF_BIGGER
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private boolean pendingReset = true;
    /**
     * When true, fitImage makes the image cover the view rather than fit inside it.
     */
    protected boolean fillMode;

    public TouchImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        if (this.displayType != displayType) {
            this.displayType = displayType;
            pendingReset = true;
            requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        pendingReset = true;
        if (getWidth() > 0 && getHeight() > 0) {
            resetMatrix();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || pendingReset) {
            resetMatrix();
        }
    }

    private void resetMatrix() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        pendingReset = false;
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            fitImage(drawable, baseMatrix, new RectF(0, 0, getWidth(), getHeight()));
        }
        applyMatrix();
        onMatrixReset();
    }

    /**
     * Fills matrix so the image sits in viewRect: centred and scaled to fit (to cover in fill
     * mode); FIT_IF_BIGGER never enlarges, NONE keeps the image size.
     */
    protected void fitImage(Drawable drawable, Matrix matrix, RectF viewRect) {
        RectF bounds = getImageBounds();
        if (matrix == null || viewRect == null || bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float scaleX = viewRect.width() / bounds.width();
        float scaleY = viewRect.height() / bounds.height();
        float scale = fillMode ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
            scale = 1f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(viewRect.left + (viewRect.width() - bounds.width() * scale) / 2f,
                viewRect.top + (viewRect.height() - bounds.height() * scale) / 2f);
    }

    /**
     * The image's own size, (0, 0, width, height); empty without an image.
     */
    public RectF getImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        return new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Where the image is drawn in this view now; empty without an image.
     */
    public RectF getBitmapRect() {
        RectF rect = new RectF();
        if (getDrawable() == null) {
            return rect;
        }
        getDisplayMatrix().mapRect(rect, getImageBounds());
        return rect;
    }

    /**
     * The user's zoom on top of the fit: 1 when not zoomed.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    protected float getMinZoom() {
        return 1f;
    }

    protected float getMaxZoom() {
        return 3f;
    }

    protected Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected void applyMatrix() {
        setImageMatrix(getDisplayMatrix());
        invalidate();
    }

    /**
     * Zooms to scale (kept within the min and max zoom) about the point (centerX, centerY).
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        float target = Math.max(getMinZoom(), Math.min(getMaxZoom(), scale));
        float delta = target / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        keepInView();
        applyMatrix();
        onZoomChanged(getScale());
    }

    /**
     * Moves the image by (dx, dy), stopping at its edges.
     */
    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        keepInView();
        applyMatrix();
    }

    /**
     * Keeps an image larger than the view from leaving a gap at an edge, and centres a smaller one.
     */
    private void keepInView() {
        RectF rect = getBitmapRect();
        if (rect.isEmpty()) {
            return;
        }
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    protected void onMatrixReset() {
    }

    protected void onZoomChanged(float scale) {
    }
}
