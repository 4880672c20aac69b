// Stand-in for the outside toast helper: shows a short Toast; without a context it uses the
// application's.
package com.ss.android.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.common.app.AbsApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, CharSequence text) {
        Context ctx = context != null ? context : AbsApplication.getAppContext();
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Context ctx = context != null ? context : AbsApplication.getAppContext();
        if (ctx == null) {
            return;
        }
        showToast(ctx, ctx.getString(resId));
    }

    public static void showToast(CharSequence text) {
        showToast(null, text);
    }
}
