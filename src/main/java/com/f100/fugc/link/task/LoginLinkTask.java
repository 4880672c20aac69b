package com.f100.fugc.link.task;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.f100.framework.baseapp.impl.SpipeData;
import com.ss.android.account.v2.LoginManager;

/**
 * Makes sure the user is logged in: succeeds at once when logged in; otherwise opens the login
 * screen and, back on the page (its next resume), succeeds if the user logged in there and fails
 * otherwise. A context without a lifecycle cannot tell when the user is back: it fails.
 */
public class LoginLinkTask extends LinkTask {
    private final LoginLinkParams params;

    public LoginLinkTask(int taskId, LoginLinkParams params, boolean notifySuccess) {
        super(taskId, notifySuccess, 0);
        this.params = params;
    }

    @Override
    protected void run(final Result result) {
        if (SpipeData.instance().isLogin()) {
            result.onResult(RESULT_SUCCESS, null);
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("extra_enter_from", params.enterFrom);
        extras.putString("extra_enter_type", params.enterType);
        LoginManager.getInstance().startLogin(params.context, extras);
        if (!(params.context instanceof LifecycleOwner)) {
            result.onResult(RESULT_FAILURE, null);
            return;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) params.context).getLifecycle();
        // A new observer catches up to the current state at once; waiting lets the login screen
        // pause the page first.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                lifecycle.addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume(LifecycleOwner owner) {
                        lifecycle.removeObserver(this);
                        result.onResult(SpipeData.instance().isLogin() ? RESULT_SUCCESS : RESULT_FAILURE, null);
                    }
                });
            }
        }, 300);
    }
}
