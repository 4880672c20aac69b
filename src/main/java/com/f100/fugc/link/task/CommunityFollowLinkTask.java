package com.f100.fugc.link.task;

/**
 * Follows a community. Community follows are not part of this build: the task succeeds without
 * result data.
 */
public class CommunityFollowLinkTask extends LinkTask {
    private final CommunityFollowParams params;

    public CommunityFollowLinkTask(int taskId, CommunityFollowParams params, boolean notifySuccess,
                                   long timeoutMillis) {
        super(taskId, notifySuccess, timeoutMillis);
        this.params = params;
    }

    @Override
    protected void run(Result result) {
        result.onResult(RESULT_SUCCESS, null);
    }
}
