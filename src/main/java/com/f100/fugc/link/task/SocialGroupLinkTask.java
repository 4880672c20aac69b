package com.f100.fugc.link.task;

/**
 * Joins the group chat of a community. Group chats are not part of this build: the task succeeds
 * without result data.
 */
public class SocialGroupLinkTask extends LinkTask {
    private final SocialGroupLinkParams params;

    public SocialGroupLinkTask(int taskId, SocialGroupLinkParams params, boolean notifySuccess,
                               long timeoutMillis) {
        super(taskId, notifySuccess, timeoutMillis);
        this.params = params;
    }

    @Override
    protected void run(Result result) {
        result.onResult(RESULT_SUCCESS, null);
    }
}
