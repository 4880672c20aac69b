// Stand-in for the host app's login gate (obfuscated name): signed in runs the callback's a() at
// once; signed out is a cancelled login, b() (there is no login screen).
package com.ss.android.b;

import com.ss.android.account.AccountHelper;

public class e {
    public static void a(com.ss.android.account.d.a params, k callback) {
        if (callback == null) {
            return;
        }
        if (AccountHelper.getInstance().isLogin()) {
            callback.a();
        } else {
            callback.b();
        }
    }
}
