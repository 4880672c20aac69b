package com.f100.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

/**
 * Horizontal RadioGroup that packs children at their natural widths and spreads the leftover width
 * evenly between them, so the items are not equal in size.
 */
public class FHNotEqualHorizontalSplitRadioGroup extends RadioGroup {
    private int spacing;
    private boolean useDefaultLayout;


    public FHNotEqualHorizontalSplitRadioGroup(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public FHNotEqualHorizontalSplitRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact width, the default measure runs and onLayout falls back to RadioGroup's
        // layout.
        if (widthMode != MeasureSpec.EXACTLY) {
            useDefaultLayout = true;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        useDefaultLayout = false;

        // Available width and height without the padding
        int widthWithoutPaddings = widthSize - getPaddingLeft() - getPaddingRight();
        widthWithoutPaddings = Math.max(widthWithoutPaddings, 0);
        int heightWithoutPaddings = 0;
        // Under UNSPECIFIED the size carries no limit, so the available height stays 0 and the
        // child height spec is passed through unchanged.
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightWithoutPaddings = heightSize - getPaddingTop() - getPaddingBottom();
            heightWithoutPaddings = Math.max(heightWithoutPaddings, 0);
        }

        int widthMeasuredSpec = MeasureSpec.makeMeasureSpec(widthWithoutPaddings, MeasureSpec.AT_MOST);
        int highestChildHeight = 0;
        int chHeight = heightMeasureSpec;
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            chHeight = MeasureSpec.makeMeasureSpec(heightWithoutPaddings, MeasureSpec.AT_MOST);
        }

        int usedWidth = 0;

        // The children are measured one after another against the shrinking remaining width.
        // All children share one row, so each may take the full available height.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            measureChildWithMargins(childView,
                    widthMeasuredSpec, usedWidth,
                    chHeight, 0);

            usedWidth += childView.getMeasuredWidth();
            highestChildHeight = Math.max(highestChildHeight, childView.getMeasuredHeight());
        }

        // The gap is (free width) / (children - 1). For example, 300px free with 4 children gives
        // 100px between each pair. With two or fewer children the gap is 0, so the children sit
        // packed to the left.
        if (getChildCount() > 2) {
            spacing = (widthWithoutPaddings - usedWidth) / (getChildCount() - 1);
        } else {
            spacing = 0;
        }

        // The width is the full spec size, and the height is the tallest child plus vertical
        // padding.
        setMeasuredDimension(widthSize, getPaddingTop() + highestChildHeight + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (useDefaultLayout) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // Children start at paddingLeft and paddingTop
        int xLeft = getPaddingLeft();
        int initTop = getPaddingTop();
        // Loop through all children and lay them out in a row
        // X axis will be updated each time
        // Y Axis will same for all children
        for (int i = 0; i < getChildCount(); i++) {
            // The first child sits at the left padding, and every later child is shifted by the
            // computed gap.
            int addMargins = i > 0 ? spacing : 0;
            View childView = getChildAt(i);
            // Only leftMargin is honored. The right, top and bottom margins do not affect
            // positions.
            android.widget.RadioGroup.LayoutParams childLp =
                    (android.widget.RadioGroup.LayoutParams) childView.getLayoutParams();
            // Left is updated incrementally
            int left = xLeft + childLp.leftMargin + addMargins;
            // Top padding should be counted for all views
            // right is always increased by child width
            // bottom is childHeight also
            childView.layout(left,
                    initTop,
                    left + childView.getMeasuredWidth(),
                    initTop + childView.getMeasuredHeight());

            // Updating left for the next child
            xLeft = (left + childView.getMeasuredWidth());
        }
    }
}
