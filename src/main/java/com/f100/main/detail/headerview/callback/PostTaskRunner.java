/*
 * Queues a Runnable on whatever executor the implementer chooses.
 */
package com.f100.main.detail.headerview.callback;

public interface PostTaskRunner {

    public void postTask(Runnable runnable);
}
