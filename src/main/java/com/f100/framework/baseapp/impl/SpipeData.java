package com.f100.framework.baseapp.impl;

/**
 * Sign-in state stand-in: the user is logged out until {@link #setLogin(boolean)} says otherwise.
 */
public class SpipeData {
    private static final SpipeData INSTANCE = new SpipeData();

    private volatile boolean login;

    public static SpipeData instance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
