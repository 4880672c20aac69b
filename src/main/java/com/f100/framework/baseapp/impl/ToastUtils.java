/*
 * The one-argument form passes the application context from AbsApplication to the two-argument
 * form. That form checks context and text first and only then builds and shows the toast.
 */
package com.f100.framework.baseapp.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.common.app.AbsApplication;

/**
 * Short toasts; empty texts and a missing context are ignored.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        showToast(AbsApplication.getAppContext(), text);
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
