/*
 * One unit of work; TaskRunnable.run invokes execute.
 */
package com.f100.main.detail.booster.task;

public interface Task {
    public void execute();
}
