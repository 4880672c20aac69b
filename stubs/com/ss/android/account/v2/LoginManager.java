// Stand-in for the host app's login screen launcher: no login screen exists here. A request signs in
// the account the system properties login.user and login.phone name, as a completed login does;
// without login.user it leaves the user signed out (as if the screen had been cancelled).
package com.ss.android.account.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.android.account.AccountHelper;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, Bundle extras) {
        String user = System.getProperty("login.user");
        if (!TextUtils.isEmpty(user)) {
            AccountHelper.signIn(user, System.getProperty("login.phone", ""));
        }
    }

    /** For the login gates: asks for sign-in when signed out; true when the user is signed in then. */
    public boolean ensureLogin(Context context, Bundle extras) {
        if (!AccountHelper.getInstance().isLogin()) {
            startLogin(context, extras);
        }
        return AccountHelper.getInstance().isLogin();
    }
}
