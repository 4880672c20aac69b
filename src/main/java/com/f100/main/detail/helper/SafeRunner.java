/*
 * Runs tasks and holds back their failures; rethrowPending later throws the stored throwable once
 * and clears it.
 */
package com.f100.main.detail.helper;

public class SafeRunner {
    private Throwable pendingThrowable;

    public void rethrowPending() throws Throwable {
        Throwable t = pendingThrowable;
        pendingThrowable = null;

        if (t != null) {
            throw t;
        }
    }

    public void runAndCapture(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            // Only the first throwable is kept; any later ones are dropped until rethrowPending
            // clears the slot.
            if (pendingThrowable == null) {
                pendingThrowable = t;
            }
        }
    }
}
