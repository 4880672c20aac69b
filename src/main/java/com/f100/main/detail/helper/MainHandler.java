package com.f100.main.detail.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper, shared by the views that post delayed work.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        // Made again if the main looper was replaced since (a new process or test).
        if (instance == null || instance.getLooper() != Looper.getMainLooper()) {
            instance = new MainHandler();
        }
        return instance;
    }

    public static Handler getHandler() {
        return getInstance();
    }
}
