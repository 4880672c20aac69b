// Stand-in for the host app's thumbnail grid of a post; the detail pages only show or hide it.
package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThumbGridLayout extends FrameLayout {
    public ThumbGridLayout(Context context) {
        super(context);
    }

    public ThumbGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
