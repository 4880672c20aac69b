package com.f100.main.detail.services;

import android.content.Context;

import com.f100.house_service.service.IConfigManagerService;
import com.f100.house_service.service.IFollowService;
import com.f100.main.detail.helper.ServiceProvider;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.f100.main.event.HouseSubscribeEvent;
import com.f100.main.event.SubStatusEvent;
import com.f100.main.event.SubscribeStatusEvent;
import com.google.gson.JsonObject;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.messagebus.BusProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The follow provider ({@code //bt.provider/house/follow}): posts the follow or unfollow and, once
 * the server accepts it, tells the pages through a HouseSubscribeEvent, a SubStatusEvent and a
 * SubscribeStatusEvent on the bus. The subscribe dialog and toast are left to the pages.
 */
public class FollowServiceImpl implements IFollowService {
    /** The host's app id is not known to this module; the server stand-in does not read it. */
    private static final int APP_ID = 0;

    @Override
    public void follow(Context context, long houseId, int houseType, int followReason,
                       boolean showSubscribeDialog, boolean showSubscribeToast) {
        send(DetailRemoteRepository.ServiceHolder.detailObservableApi.follow(cityId(), houseType, APP_ID, houseId, followReason),
                houseId, HouseSubscribeEvent.STATUS_SUBSCRIBED, false);
    }

    @Override
    public void unFollow(Context context, long houseId, int houseType, int reason) {
        send(DetailRemoteRepository.ServiceHolder.detailObservableApi.unFollow(cityId(), houseType, APP_ID, houseId, reason),
                houseId, HouseSubscribeEvent.STATUS_UNSUBSCRIBED, true);
    }

    private static void send(Observable<ApiResponseModel<JsonObject>> request, long houseId, int status, boolean oldStatus) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isApiSuccess()) {
                        BusProvider.post(new HouseSubscribeEvent(houseId, status, oldStatus));
                        BusProvider.post(new SubStatusEvent(houseId, houseId, status, oldStatus));
                        BusProvider.post(new SubscribeStatusEvent(houseId, status));
                    }
                }, error -> {
                });
    }

    private static String cityId() {
        IConfigManagerService manager = ServiceProvider.getConfigManagerService();
        return manager == null ? null : manager.getCurrentCityId();
    }
}
