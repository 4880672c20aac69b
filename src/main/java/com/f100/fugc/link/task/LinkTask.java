package com.f100.fugc.link.task;

/**
 * One step of a chain run by {@link LinkTaskManager} (log in, join a group, follow ...). A task
 * ends with a result code: {@link #RESULT_SUCCESS}, or {@link #RESULT_FAILURE} also when it does
 * not end within its timeout (0: no timeout). notifySuccess says whether the chain's callback hears
 * this task's success; it always hears failures, and {@link #RESULT_DONE} once every task succeeded.
 */
public abstract class LinkTask {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_DONE = -2;

    private final int taskId;
    private final boolean notifySuccess;
    private final long timeoutMillis;

    protected LinkTask(int taskId, boolean notifySuccess, long timeoutMillis) {
        this.taskId = taskId;
        this.notifySuccess = notifySuccess;
        this.timeoutMillis = timeoutMillis;
    }

    public int getTaskId() {
        return taskId;
    }

    public boolean isNotifySuccess() {
        return notifySuccess;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /** Does the task's work and calls result.onResult once, on the main thread. */
    protected abstract void run(Result result);

    public interface Result {
        void onResult(int resultCode, Object data);
    }
}
