// Stand-in for the host app's text-with-icon label.
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableButton extends TextView {
    public DrawableButton(Context context) {
        super(context);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence text, boolean relayout) {
        setText(text);
        if (relayout) {
            requestLayout();
        }
    }
}
