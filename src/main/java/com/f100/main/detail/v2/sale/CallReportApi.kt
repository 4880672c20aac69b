package com.f100.main.detail.v2.sale

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.f100.associate.FormSubmitResponse
import com.google.gson.JsonObject
import com.ss.android.article.base.api.response.ApiResponseModel

interface CallReportApi {
    /**
     * Posts the JSON object as the request body. The result wraps a FormSubmitResponse.
     */
    @POST("/f100/api/call_report/v2")
    fun callReportV2(@Body body: JsonObject?): Call<ApiResponseModel<FormSubmitResponse>>
}
