// Stand-in for the host app's account (sign-in) service: nobody is signed in until the login
// stand-in (LoginManager) signs in the account its setting names, or a test signs in through
// signInForTest; either tells the registered listeners.
package com.ss.android.account;

import com.ss.android.account.listener.AccountRefreshListener;
import com.ss.android.account.listener.OnAccountRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();

    private boolean login;
    private String userId = "";
    private String loginPhone = "";
    private final List<OnAccountRefreshListener> listeners = new ArrayList<>();
    private final List<AccountRefreshListener> refreshListeners = new ArrayList<>();

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public static AccountHelper instance() {
        return INSTANCE;
    }

    /** Tests only: signs a user in and tells the listeners. */
    public static void signInForTest(String userId, String phone) {
        signIn(userId, phone);
    }

    /** A completed login: signs the user in and tells the listeners. */
    public static void signIn(String userId, String phone) {
        INSTANCE.login = true;
        INSTANCE.userId = userId == null ? "" : userId;
        INSTANCE.loginPhone = phone == null ? "" : phone;
        INSTANCE.notifyListeners();
    }

    /** Tests only: signs out and tells the listeners. */
    public static void signOutForTest() {
        INSTANCE.login = false;
        INSTANCE.userId = "";
        INSTANCE.loginPhone = "";
        INSTANCE.notifyListeners();
    }

    public boolean isLogin() {
        return login;
    }

    /** "" while signed out. */
    public String getUserId() {
        return userId;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    /** The account service has no device id of its own; callers fall back to the server one. */
    public String getDeviceId() {
        return "";
    }

    public synchronized void addAccountListener(OnAccountRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAccountListener(OnAccountRefreshListener listener) {
        listeners.remove(listener);
    }

    synchronized void addRefreshListener(AccountRefreshListener listener) {
        if (listener != null && !refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    synchronized void removeRefreshListener(AccountRefreshListener listener) {
        refreshListeners.remove(listener);
    }

    private void notifyListeners() {
        List<OnAccountRefreshListener> first;
        List<AccountRefreshListener> second;
        synchronized (this) {
            first = new ArrayList<>(listeners);
            second = new ArrayList<>(refreshListeners);
        }
        for (OnAccountRefreshListener l : first) {
            l.onAccountRefresh(true, 0);
        }
        for (AccountRefreshListener l : second) {
            l.onAccountRefresh(true, 0);
        }
    }
}
