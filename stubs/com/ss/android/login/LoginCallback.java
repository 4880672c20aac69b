// Stand-in for the host app's login callback: onLogin (by default onLoginSuccess) runs when the user
// is signed in, onLoginCancel when the login is dropped.
package com.ss.android.login;

import android.content.Context;

public class LoginCallback {
    private final Context context;
    private final int type;

    public LoginCallback(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public Context getHostContext() {
        return context;
    }

    public Context getCallbackContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public void onLogin() {
        onLoginSuccess();
    }

    public void onLoginSuccess() {
    }

    public void onLoginCancel() {
    }

    /** Answers at once: signed in runs onLogin, signed out is a cancelled login (no login screen). */
    static void answer(LoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (com.ss.android.account.AccountHelper.getInstance().isLogin()) {
            callback.onLogin();
        } else {
            callback.onLoginCancel();
        }
    }
}
