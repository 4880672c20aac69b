// Stand-in for the host framework's Rx error for an API envelope whose status is not success.
package com.ss.android.article.base.utils.rx_utils;

public class RxSeverException extends RuntimeException {
    private final int status;

    public RxSeverException(int status, String message) {
        super("status " + status + ": " + message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
