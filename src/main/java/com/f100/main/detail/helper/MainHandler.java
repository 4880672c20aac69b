package com.f100.main.detail.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the views and dialogs that post delayed work to it.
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
