// Stand-in for the outside UI library's bottom picker dialog: stacks the added content views at the
// bottom of the screen and remembers how it was closed.
package com.ss.android.uilib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class PickerDialog extends Dialog {
    private final LinearLayout container;
    private int closeType;

    public PickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void addContent(View view, ViewGroup.LayoutParams params) {
        container.addView(view, new LinearLayout.LayoutParams(params.width, params.height));
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setCancelListener(OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void showDialog() {
        show();
    }
}
