// Stand-in for the host app's login gate: signed out, it asks for sign-in (LoginManager); signed in
// then, onLoginSuccess runs at once, otherwise the login was cancelled.
package com.ss.android.auth;

import com.ss.android.account.request.LoginRequest;
import com.ss.android.account.v2.LoginManager;

public class LoginInterceptor {
    public static void checkLogin(LoginRequest request, LoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (LoginManager.getInstance().ensureLogin(callback.getHostContext(), request == null ? null : request.getExtras())) {
            callback.onLoginSuccess();
        } else {
            callback.onLoginCancel();
        }
    }
}
