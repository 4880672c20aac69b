// Stand-in for the host app's session holder (obfuscated name): f() is the sign-in state of
// AccountHelper.
package com.ss.android.account;

public class l {
    private static final l INSTANCE = new l();

    public static l a() {
        return INSTANCE;
    }

    public boolean f() {
        return AccountHelper.getInstance().isLogin();
    }
}
