// Stand-in for the outside host's swipe-to-close page container: a FrameLayout whose sliding can be
// switched off through mSlideEnable.
package com.ss.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseSlideLayout extends FrameLayout {
    public boolean mSlideEnable = true;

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
