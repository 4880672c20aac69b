// Stand-in for the host app's older account manager: reads the sign-in state of AccountHelper.
package com.ss.android.account;

import com.ss.android.account.listener.AccountRefreshListener;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return AccountHelper.getInstance().isLogin();
    }

    public void addAccountListener(AccountRefreshListener listener) {
        AccountHelper.getInstance().addRefreshListener(listener);
    }

    public void addAccountRefreshListener(AccountRefreshListener listener) {
        AccountHelper.getInstance().addRefreshListener(listener);
    }

    public void removeAccountRefreshListener(AccountRefreshListener listener) {
        AccountHelper.getInstance().removeRefreshListener(listener);
    }
}
