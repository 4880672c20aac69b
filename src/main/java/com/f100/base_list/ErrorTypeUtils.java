package com.f100.base_list;

/**
 * Same classification as {@link ErrorCodeUtils}: 1 for a network failure, 3 for anything else.
 */
public final class ErrorTypeUtils {
    private ErrorTypeUtils() {
    }

    public static int getErrorType(Throwable error) {
        return ErrorCodeUtils.getErrorType(error);
    }
}
