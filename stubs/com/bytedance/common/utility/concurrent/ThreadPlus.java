// Stand-in for the outside common utility library's background runner: each submitted Runnable
// runs on a pooled worker thread.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPlus");
        t.setDaemon(true);
        return t;
    });

    public static void submitRunnable(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
