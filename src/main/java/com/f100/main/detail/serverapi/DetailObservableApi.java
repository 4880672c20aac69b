/*
 * Declares the detail-page endpoints that return RxJava Observables: house, floor plan, building,
 * neighborhood, new-house and rental detail, lists of related or same-neighborhood listings, VR
 * info, follow and unfollow, and a detail report call. DetailPrefetchHelper gets a service for
 * this interface through RetrofitUtil and calls four of these methods ahead of time. The listing
 * searches take two query maps, one of single values and one of list values, so callers can pass
 * filters without a fixed parameter list. getNeighborWendaList is the one method that returns a
 * Call instead.
 */
package com.f100.main.detail.serverapi;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.model.neew.BuildingDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.VrDataResponse;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.common.entity.wenda.WendaEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DetailObservableApi {

    /**
     * All eight arguments become query parameters, with prefetch and is_push sent as ints.
     * DetailPrefetchHelper passes every one of them through unchanged.
     */
    @GET("/f100/api/house/info")
    Observable<ApiResponseModel<HouseDetailInfo>> getHouseDetailInfo(
            @Query("house_id") long houseId,
            @Query("ridcode") String ridCode,
            @Query("ui_ab_version") int uiAbVersion,
            @Query("realtor_id") String realtorId,
            @Query("biz_trace") String bizTrace,
            @Query("extra_info") String extraInfo,
            @Query("prefetch") int prefetch,
            @Query("is_push") int isPush
    );

    @GET("/f100/api/floorplan/info")
    Observable<ApiResponseModel<FloorplanInfo>> fetchFloorPlanDetail(
            @Query("floorplan_id") long floorplanId,
            @Query("ridcode") String ridCode,
            @Query("realtor_id") String realtorId
    );

    @GET("/f100/api/building/info")
    Observable<ApiResponseModel<BuildingDetailInfo>> fetchBuildingInfo(@Query("court_id")long courtId);

    /**
     * neighborhood_id is a String here, while getRelatedNeighborhoodList and
     * searchHouseByNeighborhoodId take it as a long.
     */
    @GET("/f100/api/neighborhood/info")
    Observable<ApiResponseModel<NeighborhoodInfo>> fetchNeighborhoodInfo(
            @Query("neighborhood_id") String neighborhoodId,
            @Query("ridcode") String ridcode,
            @Query("realtor_id") String realtor_id,
            @Query("extra_info") String extra_info
    );

    @GET("/f100/api/court/info")
    Observable<ApiResponseModel<NewHouseDetailInfo>> getNewHouseDetailInfo(
            @Query("court_id") long courtId,
            @Query("ridcode") String ridCode,
            @Query("realtor_id") String realtorId,
            @Query("extra_info") String extraInfo,
            @Query("is_push") int isPush
    );

    /**
     * Both maps are merged into the query string. The first carries single-valued keys and the
     * second carries keys whose value is a list.
     */
    @GET("/f100/api/related_house")
    Observable<ApiResponseModel<HomepageSecondHandHouse>> getRelatedHouseList(
            @QueryMap Map<String, String> map,
            @QueryMap Map<String, ArrayList<String>> mapList
    );

    @GET("/f100/api/related_neighborhood")
    Observable<ApiResponseModel<NeighborhoodList>> getRelatedNeighborhoodList(
            @Query("neighborhood_id") long neighborhoodId,
            @Query("count") int count,
            @Query("channel_id") String channelId,
            @Query("is_show_neighborhood") int is_show_neighborhood
    );

    /**
     * fetchRelatedCourt and fetchOldHouseRelatedCourt share this path. This one keys the lookup by
     * court_id, and the next keys it by house_id and adds a count.
     */
    @GET("/f100/api/related_court")
    Observable<ApiResponseModel<NewHouseInfoList>> fetchRelatedCourt(
            @Query("court_id") long courtId,
            @Query("channel_id") String channelId
    );

    @GET("/f100/api/related_court")
    Observable<ApiResponseModel<NewHouseInfoList>> fetchOldHouseRelatedCourt(
            @Query("house_id") long houseId,
            @Query("channel_id") String channelId,
            @Query("count") int count
    );

    /**
     * Uses the same two-map shape as getRelatedHouseList, applied to the general search path.
     */
    @GET("/f100/api/search")
    Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseWithFilter(
            @QueryMap Map<String, String> map,
            @QueryMap Map<String, ArrayList<String>> mapList);

    @GET("/f100/api/same_neighborhood_house")
    Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseByNeighborhoodId(
            @Query("neighborhood_id") long neighborhoodId,
            @Query("house_id") long houseId,
            @Query("city_id") String cityId,
            @Query("house_type") int houseType,
            @Query("count") int count,
            @Query("channel_id") String channelId);

    @GET("/f100/api/vr/info")
    Observable<ApiResponseModel<VrDataResponse>> getVrInfo(@Query("house_id") long houseId);

    @GET("/f100/api/related_rent")
    Observable<ApiResponseModel<RentListModel>> fetchRelatedRentHouse(
            @QueryMap Map<String, String> map,
            @QueryMap Map<String, ArrayList<String>> mapList);

    @GET("/f100/api/same_neighborhood_rent")
    Observable<ApiResponseModel<RentListModel>> fetchSameNeighborhoodRentHouse(
            @QueryMap Map<String, String> map,
            @QueryMap Map<String, ArrayList<String>> mapList);

    /**
     * The rental id is sent as rental_f_code. DetailPrefetchHelper.prefetchRentHouseDetailInfo
     * calls this with the same two arguments.
     */
    @GET("/f100/api/rental/info")
    Observable<ApiResponseModel<RentFacilities>> fetchRentHouseDetailInfo(@Query("rental_f_code") long rentId, @Query("extra_info") String extraInfo);

    @FormUrlEncoded
    @POST("/f100/api/user_follow")
    Observable<ApiResponseModel<JsonObject>> follow(
            @Query("city_id") String cityId,
            @Query("house_type") int houseType,
            @Query("app_id") int appId,
            @Field("follow_id") long followId,
            @Field("action_type") int actionType);

    /**
     * Mirrors follow, with the same split between query and form fields, but posts to the cancel
     * path.
     */
    @FormUrlEncoded
    @POST("/f100/api/cancel_user_follow")
    Observable<ApiResponseModel<JsonObject>> unFollow(
            @Query("city_id") String cityId,
            @Query("house_type") int houseType,
            @Query("app_id") int appId,
            @Field("follow_id") long followId,
            @Field("action_type") int actionType);

    @GET("/f100/api/house/info/report")
    Observable<ApiResponseModel<Object>> reportGetHouseDetailInfo(
            @Query("house_id") long houseId
    );

    /**
     * Unlike the rest of this interface, this returns a Call whose result is itself wrapped in
     * SsResponse, so the caller must execute or enqueue it rather than subscribe.
     */
    @GET("/f100/api/neighbor/wendalist")
    Call<SsResponse<ApiResponseModel<List<WendaEntity>>>> getNeighborWendaList(
            @Query("house_id") long houseId
    );

}
