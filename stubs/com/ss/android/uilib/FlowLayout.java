// Stand-in for the outside UI library's flow layout: places children left to right in rows, at most
// maxPerLine a row (then in equal columns), with item and line margins.
package com.ss.android.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    private int itemMargin;
    private int lineMargin;
    private int maxPerLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        requestLayout();
    }

    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
        requestLayout();
    }

    public void setMaxPerLine(int maxPerLine) {
        this.maxPerLine = maxPerLine;
        requestLayout();
    }

    private int columnWidth(int contentWidth) {
        return maxPerLine > 0 ? Math.max(0, (contentWidth - (maxPerLine - 1) * itemMargin) / maxPerLine) : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2
                : width - getPaddingLeft() - getPaddingRight();
        int column = widthMode == MeasureSpec.UNSPECIFIED ? -1 : columnWidth(contentWidth);
        int x = 0;
        int inLine = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = column >= 0 ? MeasureSpec.makeMeasureSpec(column, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            boolean newLine = inLine > 0 && ((maxPerLine > 0 && inLine >= maxPerLine) || x + itemMargin + w > contentWidth);
            if (newLine) {
                height += lineHeight + lineMargin;
                x = 0;
                inLine = 0;
                lineHeight = 0;
            }
            x += (inLine > 0 ? itemMargin : 0) + w;
            inLine++;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, x);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int inLine = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            boolean newLine = inLine > 0 && ((maxPerLine > 0 && inLine >= maxPerLine) || x + itemMargin + w > contentWidth);
            if (newLine) {
                y += lineHeight + lineMargin;
                x = 0;
                inLine = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x + (inLine > 0 ? itemMargin : 0);
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x = left - getPaddingLeft() + w;
            inLine++;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
