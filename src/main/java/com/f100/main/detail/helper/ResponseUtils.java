/*
 * Checks a Retrofit-style response for HTTP success, an API success flag and non-null data, and
 * returns false for a null response.
 */
package com.f100.main.detail.helper;

import com.bytedance.retrofit2.SsResponse;
import com.ss.android.article.base.api.response.ApiResponseModel;

public class ResponseUtils {

    /**
     * success response and has data
     */
    public static <T> boolean isResponseSuccess(SsResponse<ApiResponseModel<T>> response) {
        if (response == null) {
            return false;
        }

        ApiResponseModel<T> responseModel = response.body();
        // Short-circuits left to right, so getData runs only on a non-null body.
        return response.isSuccessful() && responseModel != null && responseModel.isApiSuccess() && responseModel.getData() != null;
    }

}
