/*
 * One shared instance whose isLogin asks AccountHelper on each call. It keeps no state of its own
 * and follows sign-in changes at once.
 */
package com.f100.framework.baseapp.impl;

import com.ss.android.account.AccountHelper;

/**
 * Sign-in state: that of the account service.
 */
public class SpipeData {
    private static final SpipeData INSTANCE = new SpipeData();

    public static SpipeData instance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return AccountHelper.getInstance().isLogin();
    }
}
