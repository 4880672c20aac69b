/*
 * Sets its height to its exact width times a ratio read from a styled attribute, which defaults to
 * 1. The ratio-derived spec is passed to RelativeLayout as the height spec. Any width mode other
 * than EXACTLY falls back to normal measuring.
 */
package com.f100.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.f100.housedetail.R;

public class FixWidthRatioRelativeLayout extends RelativeLayout {
    private float widthRatio = 1f;

    public FixWidthRatioRelativeLayout(Context context) {
        super(context);
    }


    public FixWidthRatioRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Index 0 of the styleable array holds the ratio, and the TypedArray is recycled after
        // reading. The one-argument constructor skips this, so its ratio stays 1.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FixWidthRatioRelativeLayout);
        widthRatio = styledAttributes.getFloat(0, 1f);
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a 1080 px width with ratio 0.75 gives an exact height of 810 px; the cast
        // drops any fraction.
        int widthMeasureSpec1 = MeasureSpec.makeMeasureSpec((int) (parentWidth * widthRatio), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec1);
    }

    public FixWidthRatioRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
