/*
 * Fetches a court's floor plans through the injected remote API, groups the items by room count,
 * and hands the results to the attached view. setApi must be called before loadFloorPlans, because
 * requestFloorPlans calls api directly. A successful response stores the search id and rebuilds
 * roomItemsByCount through groupByRoomCount, and getItemsByRoomCount then reads that map. Every
 * view call is guarded by a null check, since the view may be detached by the time the callback
 * runs.
 */
package com.f100.main.detail.floor_plan;

import android.content.Context;
import android.util.SparseIntArray;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.depend.utility.b;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.main.common.Contact;
import com.f100.main.detail.floor_plan.model.FloorPlanList;
import com.f100.main.detail.floor_plan.model.ListItem;
import com.f100.main.detail.helper.ResponseUtils;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.ss.android.article.base.api.response.ApiResponseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FloorPlanPresenter extends AbsMvpPresenter<FloorPlanView> {
    /**
     * Maps a room count to the items with that count, and key -1 to the whole list;
     * groupByRoomCount rebuilds it, but a null or empty list returns early and leaves the previous
     * contents in place.
     */
    private HashMap<Integer, List<ListItem>> roomItemsByCount = new HashMap<>();
    private DetailRemoteApi api;
    /**
     * Holds the search id from the last successful response and stays null until one arrives.
     */
    public String searchId;

    public String getSearchId() {
        return searchId;
    }

    public void loadFloorPlans(long courtId) {
        requestFloorPlans(courtId);
    }
    public FloorPlanPresenter(Context context) {
        super(context);
    }

    private void requestFloorPlans(long courtId) {
        Callback<ApiResponseModel<FloorPlanList>> callback = new Callback<ApiResponseModel<FloorPlanList>>() {

            // The failure branch depends on connectivity: after d(), the view gets f() when a
            // network is available and w_() when it is not.
            @Override
            public void onFailure(Call<ApiResponseModel<FloorPlanList>> call, Throwable throwable) {
                if (getMvpView() != null) {
                    getMvpView().d();
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        getMvpView().f();
                    } else {
                        getMvpView().w_();
                    }
                }
            }

            @Override
            public void onResponse(Call<ApiResponseModel<FloorPlanList>> call, SsResponse<ApiResponseModel<FloorPlanList>> response) {
                if (getMvpView() != null) {
                    getMvpView().d();
                    getMvpView().showLoadingView();
                    getMvpView().hideErrorView();
                }

                // An unsuccessful response stops here after f(), so searchId and the room map keep
                // their previous values.
                if (!ResponseUtils.isResponseSuccess(response)) {
                    if (getMvpView() != null) {
                        getMvpView().f();
                    }
                    return;
                }

                FloorPlanList floorPlanList = response.body().getData();
                List<ListItem> items = floorPlanList.getList();
                searchId = floorPlanList.getSearchId();
                // Grouping runs even when no view is attached, so getItemsByRoomCount still
                // reflects the latest data.
                List<FloorplanRoomGroup> roomGroups = groupByRoomCount(items);

                if (getMvpView() != null) {
                    getMvpView().showContent();
                    getMvpView().showRoomTypes(roomGroups);
                    getMvpView().showFloorPlans(items, roomGroups);

                    if (floorPlanList.getUserStatus() != null) {
                        getMvpView().setCourtSubscribed(floorPlanList.getUserStatus().isCourtSubscribed());
                    }

                    // Falls back to an empty Contact so that showHighlightedRealtor always
                    // receives an object, and the associate info is attached in both cases.
                    Contact r;
                    if (floorPlanList.getHighLightedRealtor() != null) {
                        r =  floorPlanList.getHighLightedRealtor();
                    } else {
                        r = new Contact();
                    }
                    r.setAssociateInfo(floorPlanList.getHightLigtedRealtorAssociateInfo());
                    getMvpView().showHighlightedRealtor(r);

                    // onDataReady is called last, after content, room types, plan list,
                    // subscription state and realtor have all been pushed.
                    getMvpView().onDataReady();
                }
            }
        };

        api.fetchFloorPlanList(courtId, callback);
    }

    /**
     * Pass -1 to get every item; a room count that never appeared returns null.
     */
    public List<ListItem> getItemsByRoomCount(int roomCount) {
        if (roomItemsByCount == null) {
             return null;
        }

        return roomItemsByCount.get(roomCount);
    }

    /**
     * Counts the items per room count in a SparseIntArray (a missing key reads as 0) while filling
     * the map, then builds one group per count. For room counts [2, 3, 2] this gives groups
     * (-1,3), (2,2), (3,1), and the map becomes 2→[first, third], 3→[second], -1→all.
     */
    public List<FloorplanRoomGroup> groupByRoomCount(List<ListItem> items) {
        if (b.a(items)) {
            return new ArrayList<>();
        }

        roomItemsByCount.clear();
        SparseIntArray array = new SparseIntArray();
        for (int i = 0; i < items.size(); i++) {
            int count = items.get(i).getRoomCount();
            array.put(count, array.get(count) + 1);
            addToRoomGroup(count, items.get(i));
        }

        int sizeInt = array.size();
        List<FloorplanRoomGroup> groups = new ArrayList<>();
        for (int i = 0; i < sizeInt; i++) {
            groups.add(new FloorplanRoomGroup(array.keyAt(i), array.valueAt(i)));
        }

        // Orders the groups by ascending room count before the all-items group is added.
        Collections.sort(groups, (first, second) -> first.getRoomCount() - second.getRoomCount());

        // -1 holds all items
        roomItemsByCount.put(-1, items);
        // The all-items group is inserted at index 0 after sorting, so it always comes first.
        groups.add(0, new FloorplanRoomGroup(-1, items.size()));

        return groups;
    }

    public void setApi(DetailRemoteApi api) {
        this.api = api;
    }

    /**
     * Appends to the existing list for this count, or starts a new mutable ArrayList so that later
     * items can be added to it.
     */
    private void addToRoomGroup(int roomCount, ListItem item) {
        List<ListItem> list = roomItemsByCount.get(roomCount);
        if (list != null) {
            list.addAll(Arrays.asList(item));
        } else {
            List<ListItem> items = new ArrayList<>(Arrays.asList(item));
            roomItemsByCount.put(roomCount, items);
        }
    }
}
