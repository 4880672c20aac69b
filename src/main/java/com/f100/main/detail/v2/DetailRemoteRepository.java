/*
 * Implements DetailRemoteApi, plus a few extra calls, by forwarding each request to one of two
 * retrofit service interfaces held in ServiceHolder. Callback-style methods build a call on the
 * DetailApi service and enqueue it, so the callback fires later. Observable-style methods return
 * the DetailObservableApi result unchanged, leaving subscription and threading to the caller. Most
 * methods pass their arguments straight through; a few add fixed values or convert types, as noted
 * at each method. The class has no instance fields, so each DetailBasePresenter can create its own
 * instance without duplicating the services.
 */
package com.f100.main.detail.v2;

import com.bytedance.retrofit2.Callback;
import com.f100.associate.FormSubmitResponse;
import com.f100.main.detail.estate.model.CourtInfo;
import com.f100.main.detail.floor_plan.model.FloorPlanList;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.model.neew.BuildingDetailInfo;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.old.HouseBaseInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.VrDataResponse;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.detail.serverapi.DetailApi;
import com.f100.main.detail.serverapi.DetailObservableApi;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.f100.main.search.config.model.CallReportData;
import com.f100.main.search.config.model.VerifyReportData;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.util.RetrofitUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public class DetailRemoteRepository implements DetailRemoteApi {


    /**
     * Holds both services as static fields, so they are created once, when the holder class is
     * first used, and every repository instance shares them. detailApi yields enqueueable calls
     * and detailObservableApi yields Observables.
     */
    public static class ServiceHolder {
        static DetailApi detailApi = RetrofitUtil.createSsService(DetailApi.class);
        public static DetailObservableApi detailObservableApi = RetrofitUtil.createRxService(DetailObservableApi.class);
    }

    public void submitCallReport(CallReportData callReportData, Callback<ApiResponseModel<FormSubmitResponse>> callback) {
        // submitCallReport and submitVerifyReport are not in DetailRemoteApi, so callers need the
        // concrete repository type. Each enqueues its request and reports through the given
        // callback.
        ServiceHolder.detailApi.callReport(callReportData).enqueue(callback);
    }
    public void submitVerifyReport(VerifyReportData verifyReportData, Callback<ApiResponseModel<JsonObject>> callback) {
        ServiceHolder.detailApi.verifyReport(verifyReportData).enqueue(callback);
    }

    @Override
    public Observable<ApiResponseModel<VrDataResponse>> fetchVrInfo(long houseId) {
        return ServiceHolder.detailObservableApi.getVrInfo(houseId);
    }

    /**
     * Also outside the interface; returns the service's building info Observable for the given id.
     */
    public Observable<ApiResponseModel<BuildingDetailInfo>> getBuildingInfo(long id) {
        return ServiceHolder.detailObservableApi.fetchBuildingInfo(id);
    }

    @Override
    public Observable<ApiResponseModel<RentFacilities>> fetchRentHouseDetailInfo(long houseId, String houseType) {
        return ServiceHolder.detailObservableApi.fetchRentHouseDetailInfo(houseId, houseType);
    }

    @Override
    public Observable<ApiResponseModel<RentListModel>> fetchRelatedRentHouse(Map<String, String> params, Map<String, ArrayList<String>> array_params) {
        return ServiceHolder.detailObservableApi.fetchRelatedRentHouse(params, array_params);
    }

    @Override
    public Observable<ApiResponseModel<NewHouseInfoList>> fetchOldHouseRelatedCourt(long id, String filterType) {
        // Adds a fixed third argument of 5 that callers cannot change. fetchRelatedCourt below
        // sends only the id and filter type.
        return ServiceHolder.detailObservableApi.fetchOldHouseRelatedCourt(id, filterType,5);
    }

    @Override
    public Observable<ApiResponseModel<RentListModel>> fetchSameNeighborhoodRentHouse(Map<String, String> params, Map<String, ArrayList<String>> array_params) {
        return ServiceHolder.detailObservableApi.fetchSameNeighborhoodRentHouse(params, array_params);
    }

    @Override
    public Observable<ApiResponseModel<HomepageSecondHandHouse>> getRelatedHouseList(Map<String, String> params, Map<String, ArrayList<String>> array_params) {
        return ServiceHolder.detailObservableApi.getRelatedHouseList(params, array_params);
    }

    @Override
    public Observable<ApiResponseModel<NewHouseInfoList>> fetchRelatedCourt(long id, String filterType) {
        return ServiceHolder.detailObservableApi.fetchRelatedCourt(id, filterType);
    }

    @Override
    public void fetchFloorPlanList(long id, Callback<ApiResponseModel<FloorPlanList>> callback) {
        // Callback-based, like fetchCourtInfo. enqueue returns at once, and the result or failure
        // arrives later on the callback.
        ServiceHolder.detailApi.fetchFloorPlanList(id).enqueue(callback);
    }

    @Override
    public Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseWithFilter(Map<String, String> params, Map<String, ArrayList<String>> array_params) {
        return ServiceHolder.detailObservableApi.searchHouseWithFilter(params, array_params);
    }

    @Override
    public void fetchCourtInfo(long id, Callback<ApiResponseModel<CourtInfo>> callback) {
        ServiceHolder.detailApi.fetchCourtInfo(id).enqueue(callback);
    }

    @Override
    public Observable<ApiResponseModel<FloorplanInfo>> fetchFloorPlanDetail(long id, String type, String city_id) {
        return ServiceHolder.detailObservableApi.fetchFloorPlanDetail(id, type, city_id);
    }

    @Override
    public Observable<ApiResponseModel<NeighborhoodList>> fetchRelatedNeighborhoods(long house_id, int offset, String search_id, int num) {
        return ServiceHolder.detailObservableApi.getRelatedNeighborhoodList(house_id, offset, search_id, num);
    }

    @Override
    public Observable<ApiResponseModel<NeighborhoodInfo>> fetchNeighborhoodInfo(long house_id, String search_id, String city_id, String district) {
        // The service takes the id as a String, so the long is converted here; for example, 12345
        // becomes "12345". The interface's source parameter is forwarded as district.
        return ServiceHolder.detailObservableApi.fetchNeighborhoodInfo(String.valueOf(house_id), search_id, city_id, district);
    }

    @Override
    public Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseByNeighborhoodId(long houseId, long liveOfftime, String city_id, int offset, String search_id) {
        // Inserts HouseBaseInfo.OLD_HOUSE between city_id and offset, so the service receives six
        // arguments. The second long, centerId in the interface, arrives here as liveOfftime and
        // is forwarded unchanged.
        return ServiceHolder.detailObservableApi.searchHouseByNeighborhoodId(houseId, liveOfftime, city_id, HouseBaseInfo.OLD_HOUSE, offset, search_id);
    }

    @Override
    public Observable<ApiResponseModel<NewHouseDetailInfo>> fetchNewHouseDetailInfo(long houseId, String houseType, String search_id, String city_id, int num) {
        // The last int, actionType in the interface, is forwarded here as num.
        return ServiceHolder.detailObservableApi.getNewHouseDetailInfo(houseId, houseType, search_id, city_id, num);
    }

    @Override
    public Observable<ApiResponseModel<HouseDetailInfo>> fetchHouseDetailInfo(long houseId, String houseType, int offset, String search_id, String neighborhoods_offset, String city_id, int num, int num2) {
        // All eight arguments pass through in the same order; num2 is the interface's actionType.
        return ServiceHolder.detailObservableApi.getHouseDetailInfo(houseId, houseType, offset, search_id, neighborhoods_offset, city_id, num, num2);
    }
}
