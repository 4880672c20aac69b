// Stand-in for the host app's debouncing click listener: after a click, further clicks on the same
// listener are ignored until the main looper has run the queued re-enable.
package com.ss.android.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean enabled = true;
    private final Runnable enableAgain = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (!enabled) {
            return;
        }
        enabled = false;
        MAIN.post(enableAgain);
        doClick(v);
    }

    public abstract void doClick(View v);
}
