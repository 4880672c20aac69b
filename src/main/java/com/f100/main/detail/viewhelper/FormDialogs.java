/*
 * Creates the two telephone form dialogs and puts a callback behind login. A logged-in user gets
 * onCheckPassed at once. Otherwise login starts and, when the context is a LifecycleOwner, the
 * callback runs on the next resume only if login then succeeded.
 */
package com.f100.main.detail.viewhelper;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Bundle;

import com.f100.house_service.service.IFormService;
import com.f100.main.detail.helper.MainHandler;
import com.ss.android.account.utils.AccountUtils;
import com.ss.android.account.v2.LoginManager;

public class FormDialogs {

    public static TelephoneFormDialog createPhoneDialog(Context context) {
        return new TelephoneFormDialog(context);
    }

    public static TelephoneFormDialog2 createBaseDialog(Context context) {
        return new TelephoneFormDialog2(context);
    }

    public static void showAfterLogin(Context context, IFormService.CheckCallback action, Bundle loginExtraInfo){
        if (AccountUtils.isLogin(context)) {
            action.onCheckPassed();
            return;
        }
        LoginManager.getInstance().startLogin(context, loginExtraInfo);
        if(!(context instanceof LifecycleOwner)){
            return;
        }
        // The observer is added 300 ms after login starts. If the host is still resumed when it is
        // added, the lifecycle registry delivers ON_RESUME to it at once.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume(LifecycleOwner owner) {
                        // Runs on one resume only: the observer removes itself whether or not
                        // login succeeded, so a cancelled login never triggers the action later.
                        if (AccountUtils.isLogin(context)) {
                            action.onCheckPassed();
                        }
                        ((LifecycleOwner) context).getLifecycle().removeObserver(this);
                    }
                });
            }
        }, 300);
    }
}
