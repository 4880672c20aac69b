// Stand-in for the host app's session data holder: reads the sign-in state of AccountHelper.
package com.ss.android.account;

public class SpipeData {
    private static final SpipeData INSTANCE = new SpipeData();

    public static SpipeData instance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return AccountHelper.getInstance().isLogin();
    }
}
