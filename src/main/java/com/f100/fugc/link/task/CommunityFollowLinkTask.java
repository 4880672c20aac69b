package com.f100.fugc.link.task;

import com.ss.android.article.base.manager.CommunityFollowManager;

/**
 * Follows a community: there is no community follow service here, so it is kept in the host's
 * follow cache, and the task succeeds without result data.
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
        CommunityFollowManager.instance.setFollowed(params.groupId, true);
        result.onResult(RESULT_SUCCESS, null);
    }
}
