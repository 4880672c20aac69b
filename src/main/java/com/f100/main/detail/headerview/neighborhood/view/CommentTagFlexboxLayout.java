/*
 * A FlexboxLayout whose height can be capped: after normal flex measuring, a height above the
 * value given to setMaxHeight is cut down to that value.
 */
package com.f100.main.detail.headerview.neighborhood.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class CommentTagFlexboxLayout extends FlexboxLayout {

    private int maxHeight;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public CommentTagFlexboxLayout(Context context) {
        super(context);
    }

    public CommentTagFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTagFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            // A cap of zero or less means no limit. The layout params height is set as well as the
            // measured size, so content measured at 300 with a cap of 200 ends up at 200.
            getLayoutParams().height = maxHeight;
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
            invalidate();
        }
    }
}
