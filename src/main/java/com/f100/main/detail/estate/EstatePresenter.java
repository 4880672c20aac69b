/*
 * Loads one estate's CourtInfo for the EstateView and turns the result into view calls.
 * requestEstateInfo stops with showNoNetwork when offline; otherwise it shows loading and sends
 * the request through the api set by setApi, which must be called first. The callback maps a
 * failed call or an unsuccessful response to showError. A successful response leads to a favorite
 * update, the court info and a realtor, each sent only while a view is attached.
 */
package com.f100.main.detail.estate;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.main.common.Contact;
import com.f100.main.detail.estate.model.CourtInfo;
import com.f100.main.detail.helper.ResponseUtils;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.ss.android.article.base.api.response.ApiResponseModel;

public class EstatePresenter extends AbsMvpPresenter<EstateView> {

    private DetailRemoteApi api;

    public EstatePresenter(Context context) {
        super(context);
    }

    public void setApi(DetailRemoteApi api) {
        this.api = api;
    }

    public void requestEstateInfo(long houseId) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            if (hasMvpView()) {
                getMvpView().showNoNetwork();
            }
            return;
        }

        Callback<ApiResponseModel<CourtInfo>> callback = new Callback<ApiResponseModel<CourtInfo>>() {

            @Override
            public void onFailure(Call<ApiResponseModel<CourtInfo>> call, Throwable t) {
                if(getMvpView() != null){
                   getMvpView().showError();
                }
            }

            @Override
            public void onResponse(Call<ApiResponseModel<CourtInfo>> call,
                    SsResponse<ApiResponseModel<CourtInfo>> response) {
                if (!ResponseUtils.isResponseSuccess(response)) {
                    if(getMvpView() != null){
                       getMvpView().showError();
                    }
                    return;
                }
                CourtInfo estateInfo = response.body().getData();

                if(getMvpView() != null){
                    // The favorite state is updated only when the response includes user status,
                    // and before the content is shown.
                    if (estateInfo.getUserStatus() != null) {
                        getMvpView().updateFavoriteState(estateInfo.getUserStatus().isCourtSubscribed());
                    }
                    getMvpView().showCourtInfo(estateInfo);
                    Contact realtor;
                    // Without a highlighted realtor an empty Contact is sent, so showRealtor
                    // always gets a non-null contact with the associate info attached.
                    if (estateInfo.getHighLightedRealtor() != null) {
                        realtor = estateInfo.getHighLightedRealtor();
                    }
                    else {
                        realtor = new Contact();

                    }
                    realtor.setAssociateInfo(estateInfo.getHightLigtedRealtorAssociateInfo());
                    getMvpView().showRealtor(realtor);
                }
            }
        };
        // Loading is shown only after the network check passes, so an offline request never enters
        // the loading state.
        getMvpView().showLoading();
        api.fetchCourtInfo(houseId, callback);
    }
}
