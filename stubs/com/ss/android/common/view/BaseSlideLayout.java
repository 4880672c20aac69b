// Stand-in for the outside host's swipe-to-close page container: a FrameLayout whose sliding can be
// switched off through mSlideEnable. It never slides here: its status is idle (0) and it holds no
// background snapshot (fields read by reflection).
package com.ss.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseSlideLayout extends FrameLayout {
    public boolean mSlideEnable = true;
    private int mPageCurrentStatus;
    private boolean mHasBgBitmap;

    public BaseSlideLayout(Context context) {
        super(context);
    }

    public BaseSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
