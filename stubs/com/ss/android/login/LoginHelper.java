// Stand-in for the host app's login gate: see LoginCallback for how it answers.
package com.ss.android.login;

public class LoginHelper {
    public static void checkLogin(com.ss.android.account.params.LoginParams params, LoginCallback callback) {
        LoginCallback.answer(callback);
    }

    public static void checkLogin(com.ss.android.account.model.LoginParams params, LoginCallback callback) {
        LoginCallback.answer(callback);
    }
}
