package com.f100.main.serverapi;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;

/**
 * Retrofit service for the app-wide feedback endpoints. The bodies are free-form JsonObjects and
 * the response data is left untyped.
 */
public interface F100Api {

    @POST("/f100/user/quality_feedback")
    Call<ApiResponseModel<Object>> feedbackDetailTips(@Body JsonObject body);

    @POST("/f100/user/agency_feedback")
    Call<ApiResponseModel<Object>> feedbackAgency(@Body JsonObject body);
}
