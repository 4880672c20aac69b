// Stand-in for the host app's callback of a call through a virtual (relay) number.
package com.ss.android.article.base.utils;

public interface CallPhoneVirtualCallback {
    void onStartFetchVirtual();

    void onNoPhoneNumber();

    /** isRealCall: the call went through a virtual number. */
    void onCall(boolean isRealCall);

    /** hasAuth: the phone permission was granted; isDial: the dialer was opened. */
    void call(boolean hasAuth, boolean isDial);

    default void onFetchDone(boolean success) {
    }

    default void onFetchDone(boolean success, String requestId) {
        onFetchDone(success);
    }

    default void onAnswered() {
    }
}
