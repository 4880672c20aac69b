// Stand-in for the host app's login gate (obfuscated name): signed out, it asks for sign-in
// (LoginManager); signed in then, the callback's a() runs at once, otherwise the login was
// cancelled, b().
package com.ss.android.b;

import com.ss.android.account.v2.LoginManager;

public class e {
    public static void a(com.ss.android.account.d.a params, k callback) {
        if (callback == null) {
            return;
        }
        if (LoginManager.getInstance().ensureLogin(callback.getContext(), params == null ? null : params.getExtras())) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
