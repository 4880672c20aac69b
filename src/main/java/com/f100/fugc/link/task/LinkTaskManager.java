/*
 * Keeps registered chains in a map under generated ids; start runs a chain's tasks in order, and
 * each task's result or timeout decides whether the next one starts. Per-task timeouts are posted
 * on a main-thread handler, and a done flag per task lets only the first of result and timeout
 * count. Removal, by the manager or the caller, sets the chain's running flag to false, and every
 * later step checks that flag and the owner's lifecycle before going on.
 */
package com.f100.fugc.link.task;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs chains of {@link LinkTask}s one after another on the main thread. A chain stops after a
 * failed or timed-out task, when its callback returns false, when it is removed, or when its
 * lifecycle owner is destroyed; a chain that ran all its tasks tells its callback
 * {@link LinkTask#RESULT_DONE} with the last task's id.
 */
public class LinkTaskManager {
    private static final LinkTaskManager INSTANCE = new LinkTaskManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Chain> chains = new HashMap<>();
    private int nextId;

    public static LinkTaskManager getInstance() {
        return INSTANCE;
    }

    /** Registers a chain and returns its id; {@link #start} runs it. */
    public synchronized String register(LinkTaskCallback callback, List<LinkTask> tasks, LifecycleOwner owner) {
        // Ids count up from link_task_1, and nextId only ever increases.
        String id = "link_task_" + (++nextId);
        chains.put(id, new Chain(id, callback, tasks, owner));
        return id;
    }

    public void start(String id) {
        Chain chain;
        synchronized (this) {
            chain = chains.get(id);
        }
        // Starting an unknown, removed or already running chain does nothing.
        if (chain != null && !chain.running) {
            chain.running = true;
            chain.runNext();
        }
    }

    public synchronized boolean isRunning(String id) {
        Chain chain = chains.get(id);
        return chain != null && chain.running;
    }

    public synchronized void remove(String id) {
        Chain chain = chains.remove(id);
        if (chain != null) {
            chain.running = false;
        }
    }

    public boolean isFailure(int resultCode) {
        return resultCode == LinkTask.RESULT_FAILURE;
    }

    private final class Chain {
        final String id;
        final LinkTaskCallback callback;
        final List<LinkTask> tasks;
        final LifecycleOwner owner;
        int index;
        boolean running;

        Chain(String id, LinkTaskCallback callback, List<LinkTask> tasks, LifecycleOwner owner) {
            this.id = id;
            this.callback = callback;
            // The tasks are copied, so later changes to the caller's list do not reach the chain.
            this.tasks = tasks == null ? new ArrayList<LinkTask>() : new ArrayList<>(tasks);
            this.owner = owner;
        }

        void runNext() {
            if (!running || isOwnerDestroyed()) {
                remove(id);
                return;
            }
            if (index >= tasks.size()) {
                remove(id);
                // An empty chain is removed without any callback; otherwise DONE carries the last
                // task's id, for example 7 for tasks 5, 6 and 7.
                if (callback != null && !tasks.isEmpty()) {
                    callback.onResult(LinkTask.RESULT_DONE, tasks.get(tasks.size() - 1).getTaskId(), null);
                }
                return;
            }
            // The index moves past the task before it runs, so a result delivered synchronously
            // inside run continues with the next task.
            final LinkTask task = tasks.get(index++);
            final boolean[] done = {false};
            final Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    if (!done[0]) {
                        done[0] = true;
                        onTaskResult(task, LinkTask.RESULT_FAILURE, null);
                    }
                }
            };
            // A timeout of 0 or less posts nothing; with 3000, a task silent for 3 s fails, and
            // its later result is dropped by the done flag.
            if (task.getTimeoutMillis() > 0) {
                handler.postDelayed(timeout, task.getTimeoutMillis());
            }
            task.run(new LinkTask.Result() {
                @Override
                public void onResult(int resultCode, Object data) {
                    if (!done[0]) {
                        done[0] = true;
                        handler.removeCallbacks(timeout);
                        onTaskResult(task, resultCode, data);
                    }
                }
            });
        }

        void onTaskResult(LinkTask task, int resultCode, Object data) {
            if (!running || isOwnerDestroyed()) {
                remove(id);
                return;
            }
            boolean success = resultCode == LinkTask.RESULT_SUCCESS;
            boolean proceed = success;
            // Failures always reach the callback, successes only for notifySuccess tasks; a
            // failure stops the chain whatever the callback returns, while a success the callback
            // hears goes on only if it returns true.
            if ((!success || task.isNotifySuccess()) && callback != null) {
                proceed = callback.onResult(resultCode, task.getTaskId(), data) && success;
            }
            if (proceed) {
                runNext();
            } else {
                remove(id);
            }
        }

        boolean isOwnerDestroyed() {
            return owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
        }
    }
}
