/*
 * Contract for the remote calls that load house, court, neighborhood, rent, floor-plan and VR data
 * for detail screens. fetchCourtInfo and fetchFloorPlanList deliver results through a retrofit
 * Callback. Every other method returns an Observable, which sends nothing until subscribed. Every
 * result is wrapped in ApiResponseModel.
 */
package com.f100.main.detail.v2;

import com.bytedance.retrofit2.Callback;
import com.f100.main.detail.estate.model.CourtInfo;
import com.f100.main.detail.floor_plan.model.FloorPlanList;
import com.f100.main.detail.floorplan_detail.model.FloorplanInfo;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.model.neew.NewHouseInfoList;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.old.HouseDetailInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.model.old.VrDataResponse;
import com.f100.main.detail.model.rent.RentFacilities;
import com.f100.main.homepage.recommend.model.HomepageSecondHandHouse;
import com.f100.main.homepage.recommend.model.RentListModel;
import com.ss.android.article.base.api.response.ApiResponseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface DetailRemoteApi {
    void fetchCourtInfo(long courtId, Callback<ApiResponseModel<CourtInfo>> callback);
    /**
     * The repository forwards houseId, offset, searchId and num unchanged.
     */
    Observable<ApiResponseModel<NeighborhoodList>> fetchRelatedNeighborhoods(
            long houseId,
            int offset,
            String searchId,
            int num);

    /**
     * Takes eight arguments, which the repository forwards in this same order; the last two ints
     * are num and actionType.
     */
    Observable<ApiResponseModel<HouseDetailInfo>> fetchHouseDetailInfo(long houseId, String houseType, int offset, String searchId,
                                                                       String neighborhoodsOffsets, String cityId, int num,int actionType);


    /**
     * h carries one value per key and m a list of values per key. The other map-taking methods
     * below use the same pair.
     */
    Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseWithFilter(Map<String,String> h,Map<String,ArrayList<String>> m);



    Observable<ApiResponseModel<VrDataResponse>> fetchVrInfo(long id);
    Observable<ApiResponseModel<NewHouseInfoList>> fetchOldHouseRelatedCourt(long houseId, String filterType);
    Observable<ApiResponseModel<RentFacilities>> fetchRentHouseDetailInfo(long houseId, String houseType);
    Observable<ApiResponseModel<NeighborhoodInfo>> fetchNeighborhoodInfo(long neighborhoodId, String searchId, String cityId, String source);
    /**
     * The repository adds a fixed old-house type argument, so this search always asks for that
     * house type.
     */
    Observable<ApiResponseModel<HomepageSecondHandHouse>> searchHouseByNeighborhoodId(
            long neighborhoodId,
            long centerId,
            String cityId,
            int offset,
            String searchId
            );
    Observable<ApiResponseModel<RentListModel>> fetchRelatedRentHouse(Map<String,String> h,Map<String,ArrayList<String>> m);
    Observable<ApiResponseModel<NewHouseInfoList>> fetchRelatedCourt(long houseId, String filterType);
    Observable<ApiResponseModel<HomepageSecondHandHouse>> getRelatedHouseList(Map<String,String> h,Map<String,ArrayList<String>> m);
    Observable<ApiResponseModel<RentListModel>> fetchSameNeighborhoodRentHouse(Map<String,String> h,Map<String,ArrayList<String>> m);
    Observable<ApiResponseModel<NewHouseDetailInfo>> fetchNewHouseDetailInfo(long houseId, String houseType, String searchId, String cityId,int actionType);
    void fetchFloorPlanList(long courtId, Callback<ApiResponseModel<FloorPlanList>> callback);
    /**
     * The repository forwards the third string under the name city_id.
     */
    Observable<ApiResponseModel<FloorplanInfo>> fetchFloorPlanDetail(long floorId, String type, String courtId);
}
