package com.f100.main.detail.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, shared by the views that post delayed work to it.
 */
public class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getInstance() {
        return HANDLER;
    }

    public static Handler getHandler() {
        return HANDLER;
    }
}
