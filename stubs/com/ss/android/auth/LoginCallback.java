// Stand-in for the host app's login callback: onLoginSuccess runs when the user is signed in,
// onLoginCancel when the login is dropped.
package com.ss.android.auth;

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

    public int getType() {
        return type;
    }

    public void onLoginSuccess() {
    }

    public void onLoginCancel() {
    }
}
