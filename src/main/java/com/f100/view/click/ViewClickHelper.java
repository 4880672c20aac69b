package com.f100.view.click;

import android.view.View;

/**
 * Click listeners that drop taps repeated within half a second, as
 * {@link com.f100.ui.ext.ViewClickHelper#setOnClick} sets them.
 */
public final class ViewClickHelper {

    private ViewClickHelper() {
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        com.f100.ui.ext.ViewClickHelper.setOnClick(view, listener);
    }
}
