package com.f100.fugc.link.task;

import com.f100.framework.baseapp.impl.SpipeData;

/**
 * Makes sure the user is logged in. There is no login screen in this build: the task succeeds when
 * the user is already logged in and fails otherwise.
 */
public class LoginLinkTask extends LinkTask {
    private final LoginLinkParams params;

    public LoginLinkTask(int taskId, LoginLinkParams params, boolean notifySuccess) {
        super(taskId, notifySuccess, 0);
        this.params = params;
    }

    @Override
    protected void run(Result result) {
        result.onResult(SpipeData.instance().isLogin() ? RESULT_SUCCESS : RESULT_FAILURE, null);
    }
}
