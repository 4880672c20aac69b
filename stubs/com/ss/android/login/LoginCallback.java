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

    /** Signed out, asks LoginManager first; signed in then runs onLogin, else the login was dropped. */
    static void answer(LoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (com.ss.android.account.v2.LoginManager.getInstance().ensureLogin(callback.getHostContext(), null)) {
            callback.onLogin();
        } else {
            callback.onLoginCancel();
        }
    }
}
