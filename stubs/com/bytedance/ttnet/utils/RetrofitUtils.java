// Stand-in for the outside network library's service factory. There is one server here, so the
// given base address is replaced by the one set with RetrofitUtil.setBaseUrl.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;
import com.ss.android.util.RetrofitUtil;

public final class RetrofitUtils {

    private RetrofitUtils() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        return Retrofit.create(RetrofitUtil::getBaseUrl, service);
    }
}
