// Stand-in for the host app's login gate: signed in runs onLoginSuccess at once; signed out is a
// cancelled login (there is no login screen).
package com.ss.android.auth;

import com.ss.android.account.AccountHelper;
import com.ss.android.account.request.LoginRequest;

public class LoginInterceptor {
    public static void checkLogin(LoginRequest request, LoginCallback callback) {
        if (callback == null) {
            return;
        }
        if (AccountHelper.getInstance().isLogin()) {
            callback.onLoginSuccess();
        } else {
            callback.onLoginCancel();
        }
    }
}
