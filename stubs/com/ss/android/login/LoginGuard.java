// Stand-in for the host app's login gate: see LoginCallback for how it answers.
package com.ss.android.login;

import com.ss.android.account.params.LoginParams;

public class LoginGuard {
    public static void requireLogin(LoginParams params, LoginCallback callback) {
        LoginCallback.answer(callback);
    }
}
