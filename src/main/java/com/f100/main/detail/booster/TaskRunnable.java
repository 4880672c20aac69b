/*
 * Adapts a Task to Runnable for thread-pool submission; run simply calls the task's execute
 * method.
 */
package com.f100.main.detail.booster;

import com.f100.main.detail.booster.task.Task;

final class TaskRunnable implements Runnable {

    private final Task task;

    private TaskRunnable(Task task) {
        this.task = task;
    }

    static Runnable create(Task task) {
        return new TaskRunnable(task);
    }

    @Override
    public void run() {
        task.execute();
    }
}
