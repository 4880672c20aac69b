/*
 * Declares the detail-page HTTP endpoints that run as Call objects rather than streams: court
 * detail, floor plans and a paged timeline keyed by court_id, call-report verification and
 * submission, several feedback posts, and the virtual-number lookup. Each method's annotation
 * names the path. @Query arguments go into the query string, @Body arguments are serialized as the
 * request body, and every response arrives wrapped in ApiResponseModel.
 */
package com.f100.main.detail.serverapi;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.f100.associate.FormSubmitResponse;
import com.f100.main.common.VirtualNumber;
import com.f100.main.detail.estate.model.CourtInfo;
import com.f100.main.detail.floor_plan.model.FloorPlanList;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.search.config.model.CallReportData;
import com.f100.main.search.config.model.VerifyReportData;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;

public interface DetailApi {

    @GET("/f100/api/court/detail")
    Call<ApiResponseModel<CourtInfo>> fetchCourtInfo(
            @Query("court_id") long courtId
    );

    @GET("/f100/api/court/floorplan")
    Call<ApiResponseModel<FloorPlanList>> fetchFloorPlanList(
            @Query("court_id") long courtId
    );

    /**
     * page and count are passed through as given, so the caller owns paging; nothing here checks
     * their range.
     */
    @GET("/f100/api/court/timeline")
    Call<ApiResponseModel<NewHouseDetailInfo.TimeLine>> fetchTimelineList(
            @Query("court_id") long courtId,
            @Query("page") int page,
            @Query("count") int count
    );

    /**
     * The verification result comes back as a raw JsonObject, so reading its fields is left to the
     * caller.
     */
    @POST("/f100/api/call_report/verify")
    Call<ApiResponseModel<JsonObject>> verifyReport(@Body VerifyReportData verifyReportData);

    @POST("/f100/api/call_report")
    Call<ApiResponseModel<FormSubmitResponse>> callReport(@Body CallReportData callReportData);

    /**
     * These four posts take a JsonObject built by the caller as the body and declare Object as the
     * data type, so the caller defines the body's fields.
     */
    @POST("/f100/api/phone/feedback")
    Call<ApiResponseModel<Object>> submitCallFeedback(@Body JsonObject body);

    @POST("/f100/user/quality_feedback")
    Call<ApiResponseModel<Object>> feedbackDetailTips(@Body JsonObject body);

    @POST("/f100/user/agency_feedback")
    Call<ApiResponseModel<Object>> feedbackAgency(@Body JsonObject body);

    @POST("/f100/api/associate/realtor_evaluation/assign")
    Call<ApiResponseModel<Object>> submitRealtorEvaluation(@Body JsonObject body);

    @GET("/f100/api/virtual_number")
    Call<ApiResponseModel<VirtualNumber>> getVirtualNum(
            @Query("realtor_id") String realtorId,
            @Query("house_id") String houseId,
            @Query("house_type") int houseType,
            @Query("search_id") String searchId,
            @Query("impr_id") String imprId,
            @Query("enterfrom") String enterFrom,
            @Query("page") String page,
            @Query("endpoint") String endPoint,
            @Query("extra_info") String extraInfo,
            @Query("phone_info") String phoneInfo
    );
}
