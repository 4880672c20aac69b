package com.f100.fugc.link.task;

/**
 * Hears the results of a task chain; returning false stops the chain.
 */
public interface LinkTaskCallback {

    boolean onResult(int resultCode, int taskId, Object data);
}
