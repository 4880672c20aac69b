package com.f100.associate;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.ss.android.article.base.api.response.ApiResponseModel;

/**
 * Retrofit service for associate (lead form) info. The params value is a JSON object string that
 * the server reads for the page's context.
 */
public interface AssociateApi {

    @GET("/f100/api/associate/info")
    Call<ApiResponseModel<AssociateData>> getAssociate(
            @Query("page_type") String pageType,
            @Query("params") String params
    );
}
