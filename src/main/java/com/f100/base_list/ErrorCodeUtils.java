package com.f100.base_list;

import java.io.IOException;

/**
 * Sorts a load failure: {@link #TYPE_NETWORK} for a failed connection (an IOException anywhere in
 * the cause chain), {@link #TYPE_SERVER} for anything else (bad response, parse failure).
 */
public final class ErrorCodeUtils {
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_SERVER = 3;

    private ErrorCodeUtils() {
    }

    public static int getErrorType(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return TYPE_NETWORK;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return TYPE_SERVER;
    }
}
