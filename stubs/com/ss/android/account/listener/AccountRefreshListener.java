// Stand-in for the host app's account-change listener.
package com.ss.android.account.listener;

public interface AccountRefreshListener {
    void onAccountRefresh(boolean success, int status);
}
