/*
 * Fetches one page of a court's timeline through DetailApi and hands the result to the view's
 * onTimelineLoaded, using null for both transport failures and unsuccessful responses.
 */
package com.f100.main.detail.dynamic;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.main.detail.helper.ResponseUtils;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.serverapi.DetailApi;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.util.RetrofitUtil;

/**
 * Presenter for the dynamic list page: fetches further timeline pages for the list.
 */
public class NewHouseDynamicPresenter extends AbsMvpPresenter<NewHouseDynamicView> {
    public NewHouseDynamicPresenter(Context context) {
        super(context);
    }

    /**
     * One page of the court's timeline; the view gets null when the request fails.
     */
    public void loadTimeline(long courtId, int page, int count) {
        // The request is queued asynchronously; page and count pass through unchanged, the
        // activity having derived page from its item count.
        RetrofitUtil.createSsService(DetailApi.class).fetchTimelineList(courtId, page, count)
                .enqueue(new Callback<ApiResponseModel<NewHouseDetailInfo.TimeLine>>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel<NewHouseDetailInfo.TimeLine>> call,
                            SsResponse<ApiResponseModel<NewHouseDetailInfo.TimeLine>> response) {
                        // The view may have detached before the response arrives, in which case
                        // the result is dropped.
                        if (hasMvpView()) {
                            // A response that ResponseUtils does not judge successful yields null,
                            // so the view handles it like a failure.
                            getMvpView().onTimelineLoaded(ResponseUtils.isResponseSuccess(response)
                                    ? response.body().getData() : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel<NewHouseDetailInfo.TimeLine>> call, Throwable t) {
                        if (hasMvpView()) {
                            getMvpView().onTimelineLoaded(null);
                        }
                    }
                });
    }
}
