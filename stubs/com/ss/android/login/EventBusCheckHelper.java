// Stand-in for the host app's login gate: see LoginCallback for how it answers.
package com.ss.android.login;

import com.ss.android.account.request.AccountRequest;

public class EventBusCheckHelper {
    public static void checkLogin(AccountRequest request, LoginCallback callback) {
        LoginCallback.answer(callback);
    }
}
