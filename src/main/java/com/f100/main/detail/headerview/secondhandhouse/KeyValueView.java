/*
 * Shows a horizontal key and value pair, both inflated from one layout and styled in one of two
 * modes. setEmphasized switches between a 16sp style with a 9dp gap before the value and the
 * default 14sp style with a 12dp gap. The default style is applied at construction, before any
 * caller can change it.
 */
package com.f100.main.detail.headerview.secondhandhouse;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f100.housedetail.R;
import com.ss.android.uilib.UIUtils;

public class KeyValueView extends LinearLayout {
    private TextView valueView, keyView;
    private boolean isEmphasized;

    public TextView getLeftView() {
        return keyView;
    }

    public TextView getRightView() {
        return valueView;
    }

    /**
     * The gap is changed on the value view's existing layout params in place rather than by
     * setting new params. invalidate then redraws the value.
     */
    private void applyStyle() {
        if (isEmphasized) {
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            keyView.setTextColor(getResources().getColor(R.color.f_gray_3));
            valueView.setTextColor(getResources().getColor(R.color.f_gray_1));
            ((MarginLayoutParams) valueView.getLayoutParams()).leftMargin = UIUtils.dip2Pixel(getContext(), 9);
        } else {
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            keyView.setTextColor(getResources().getColor(R.color.f_gray_4));
            valueView.setTextColor(getResources().getColor(R.color.f_gray_2));
            ((MarginLayoutParams) valueView.getLayoutParams()).leftMargin = UIUtils.dip2Pixel(getContext(), 12);
        }
        valueView.invalidate();
    }

    /**
     * Returns this so callers can chain it after construction.
     */
    public KeyValueView setEmphasized(boolean emphasized) {
        isEmphasized = emphasized;
        applyStyle();
        return this;
    }

    public KeyValueView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(com.f100.android.R.layout.key_value_layout, this);
        valueView = findViewById(com.f100.android.R.id.value_view);
        keyView = findViewById(com.f100.android.R.id.key_view);
        applyStyle();
    }

    /**
     * Both strings are trimmed before display, so callers must pass non-null values, and leading
     * or trailing whitespace never shows.
     */
    public void setKeyValue(String key, String value) {
        valueView.setText(value.trim());
        keyView.setText(key.trim());
    }
}
