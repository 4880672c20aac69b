// Stand-in for the outside UI library's error hint: a FrameLayout showing a one-line hint for a
// network error (1) or an empty or failed load (2); 0 hides it.
package com.ss.android.uilib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ErrorHintLayout extends FrameLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_NETWORK_ERROR = 1;
    public static final int STATE_EMPTY = 2;

    private final TextView hintView;

    public ErrorHintLayout(Context context) {
        this(context, null);
    }

    public ErrorHintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.parseColor("#999999"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setErrorState(int state) {
        if (state == STATE_NETWORK_ERROR) {
            hintView.setText("网络异常");
        } else if (state == STATE_EMPTY) {
            hintView.setText("暂无数据");
        }
        setVisibility(state == STATE_NONE ? GONE : VISIBLE);
    }
}
