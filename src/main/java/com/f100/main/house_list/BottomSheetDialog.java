package com.f100.main.house_list;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.f100.housedetail.R;

/**
 * A bottom sheet shown inside a page rather than in a window: add it to the activity's content
 * view. It holds a dimmed touch_outside view that hides the sheet when tapped (if enabled) and the
 * design_bottom_sheet container at the bottom that takes the content.
 */
public class BottomSheetDialog extends FrameLayout {
    private final View touchOutside;
    private final FrameLayout bottomSheet;
    private final BottomSheetBehavior behavior;
    private boolean touchOutsideCancelEnable = true;

    public BottomSheetDialog(Context context) {
        super(context);
        touchOutside = new View(context);
        touchOutside.setId(R.id.touch_outside);
        touchOutside.setBackgroundColor(Color.parseColor("#80000000"));
        touchOutside.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideCancelEnable) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
        addView(touchOutside, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomSheet = new FrameLayout(context);
        bottomSheet.setId(R.id.design_bottom_sheet);
        bottomSheet.setClickable(true);
        addView(bottomSheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        behavior = new BottomSheetBehavior(bottomSheet);
    }

    public BottomSheetBehavior getBehavior() {
        return behavior;
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        bottomSheet.removeAllViews();
        bottomSheet.addView(view, params);
    }

    public void setDimBackgroundColor(int color) {
        touchOutside.setBackgroundColor(color);
    }

    public void setTouchOutsideCancelEnable(boolean enable) {
        this.touchOutsideCancelEnable = enable;
    }
}
