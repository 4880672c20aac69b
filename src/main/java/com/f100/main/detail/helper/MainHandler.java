package com.f100.main.detail.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by the views and dialogs that post delayed work. It is
 * reached under two names.
 */
public class MainHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getInstance() {
        return getHandler();
    }
}
