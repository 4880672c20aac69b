// Stand-in for the outside HTTP client library's Rx adapter error: a response with a non-2xx status.
package com.bytedance.retrofit2.rxjava2.adapter;

import com.bytedance.retrofit2.SsResponse;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(SsResponse<?> response) {
        super("HTTP " + response.code());
        this.code = response.code();
    }

    public int code() {
        return code;
    }
}
