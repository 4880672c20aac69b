// Stand-in for the outside UI library's page title bar: a FrameLayout with a centred title and a
// bottom divider; immersive mode pads it below the status bar.
package com.ss.android.uilib.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.uilib.UIUtils;

public class UINavigationBar extends FrameLayout {
    private final TextView titleView;
    private final View bottomLine;

    public UINavigationBar(Context context) {
        this(context, null);
    }

    public UINavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UINavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dip2Pixel(context, 44), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E8E8E8"));
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setImmersiveMode(boolean immersive) {
        setPadding(getPaddingLeft(), immersive ? UIUtils.getStatusBarHeight(getContext()) : 0, getPaddingRight(), getPaddingBottom());
    }
}
