// Stand-in for the outside zoomable image view: shows the image fitted to the screen or to the view
// width and reports taps; pinch zoom is not part of this stand-in.
package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ImageViewTouch extends AppCompatImageView {
    private boolean fitToScreen = true;
    private boolean fitToWidth;
    private View.OnClickListener myOnClickListener;

    public ImageViewTouch(Context context) {
        super(context);
        init();
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnClickListener(v -> {
            if (myOnClickListener != null) {
                myOnClickListener.onClick(v);
            }
        });
        applyScale();
    }

    public void setMyOnClickListener(View.OnClickListener listener) {
        myOnClickListener = listener;
    }

    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        applyScale();
    }

    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
        applyScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    private void applyScale() {
        Drawable d = getDrawable();
        if (!fitToWidth || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            setScaleType(fitToScreen ? ScaleType.FIT_CENTER : ScaleType.CENTER_INSIDE);
            return;
        }
        float scale = getWidth() / (float) d.getIntrinsicWidth();
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }
}
