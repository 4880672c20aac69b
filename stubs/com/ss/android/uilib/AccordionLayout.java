// Stand-in for the outside UI library's accordion: a vertical LinearLayout that, when collapsed,
// shows only its first fold-number children.
package com.ss.android.uilib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AccordionLayout extends LinearLayout {

    public interface ExpandListener {
        void onExpand();

        void onCollapse();
    }

    public interface OnExpandListener extends ExpandListener {
    }

    private int foldNumber = 1;
    private boolean expanded;
    private ExpandListener expandListener;

    public AccordionLayout(Context context) {
        this(context, null);
    }

    public AccordionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccordionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setFoldNumber(int foldNumber) {
        this.foldNumber = foldNumber;
    }

    public void setDefaultExpandFlag(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        updateFold();
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand();
            } else {
                expandListener.onCollapse();
            }
        }
    }

    public void refresh() {
        updateFold();
    }

    public void updateFoldState() {
        updateFold();
    }

    public void updateFold() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded || i < foldNumber ? VISIBLE : GONE);
        }
        requestLayout();
    }
}
