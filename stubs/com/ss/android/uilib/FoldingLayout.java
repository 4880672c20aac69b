// Stand-in for the outside UI library's folding container: a vertical LinearLayout cut to a fixed
// height while folded. Its listener hears expand() once the content is folded (it can be expanded)
// and collapse() once it is open (it can be collapsed).
package com.ss.android.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FoldingLayout extends LinearLayout {

    public interface ExpandListener {
        void expand();

        void collapse();
    }

    private boolean expanded = true;
    private int foldingHeight;
    private ExpandListener expandListener;

    public FoldingLayout(Context context) {
        this(context, null);
    }

    public FoldingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setDefaultExpandFlag(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFoldingHeight(int height) {
        this.foldingHeight = height;
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void toggle() {
        expanded = !expanded;
        refresh();
        if (expandListener != null) {
            if (expanded) {
                expandListener.collapse();
            } else {
                expandListener.expand();
            }
        }
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded && foldingHeight > 0 && getMeasuredHeight() > foldingHeight) {
            setMeasuredDimension(getMeasuredWidth(), foldingHeight);
        }
    }
}
