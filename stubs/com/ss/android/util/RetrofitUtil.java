// Stand-in for the host framework's service factory: makes the app's HTTP services (see
// com.bytedance.retrofit2.Retrofit) against one server base address that the app's start sets.
package com.ss.android.util;

import com.bytedance.retrofit2.Retrofit;

public final class RetrofitUtil {
    private static volatile String baseUrl = "http://127.0.0.1:8765";

    private RetrofitUtil() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Service whose methods return Call. */
    public static <T> T createSsService(Class<T> service) {
        return Retrofit.create(RetrofitUtil::getBaseUrl, service);
    }

    /** Service whose methods return Observable/Single. */
    public static <T> T createRxService(Class<T> service) {
        return Retrofit.create(RetrofitUtil::getBaseUrl, service);
    }
}
