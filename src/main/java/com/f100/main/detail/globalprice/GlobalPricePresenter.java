/*
 * Presenter for a court's price comparison list. It fetches the whole detail info each time
 * through a DetailRemoteApi set from outside. The first load shows the global_pricing list. A
 * further page appends only the entries past view.getPriceCount().
 */
package com.f100.main.detail.globalprice;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads a court's price comparison: the global_pricing list of its info. The info takes no page,
 * so a further page asks again and passes on the prices after those shown.
 */
public class GlobalPricePresenter extends AbsMvpPresenter<GlobalPriceView> {

    /**
     * Must be set by setRequest before any load, since load calls it without a null check.
     */
    private DetailRemoteApi request;

    public GlobalPricePresenter(Context context) {
        super(context);
    }

    public void setRequest(DetailRemoteApi request) {
        this.request = request;
    }

    public void loadPriceList(long houseId) {
        load(houseId, false);
    }

    public void loadMorePriceList(long houseId) {
        load(houseId, true);
    }

    private void load(long houseId, final boolean more) {
        // Every call, first page or further, asks for the same full info; the other arguments stay
        // null or 0.
        request.fetchNewHouseDetailInfo(houseId, null, null, null, 0)
                .compose(RxSchedulerTransformer.<ApiResponseModel<NewHouseDetailInfo>>ioToMain())
                .subscribe(new Observer<ApiResponseModel<NewHouseDetailInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponseModel<NewHouseDetailInfo> response) {
                        // An unsuccessful or null answer yields null info and falls through to the
                        // empty-list handling, not to onError.
                        NewHouseDetailInfo info = response != null && response.isApiSuccess() ? response.getData() : null;
                        onLoaded(info, more);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may have detached while the request ran; then the result is
                        // dropped.
                        if (!hasMvpView()) {
                            return;
                        }
                        if (more) {
                            // A failed further page only stops the load-more spinner and keeps the
                            // shown list; a failed first load also reports the network error.
                            getMvpView().stopLoadingMore();
                        } else {
                            getMvpView().hideLoading();
                            getMvpView().stopRefreshing();
                            getMvpView().showNetworkError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onLoaded(NewHouseDetailInfo info, boolean more) {
        if (!hasMvpView()) {
            return;
        }
        GlobalPriceView view = getMvpView();
        NewHouseDetailInfo.GlobalPricing pricing = info == null ? null : info.getGlobalPricing();
        // Null info, null pricing or a null list each become an empty list, so the steps below
        // never see null.
        List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> all = pricing == null || pricing.getList() == null
                ? new ArrayList<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem>() : pricing.getList();
        boolean hasMore = pricing != null && pricing.isHasMore();
        // The subscribe state is taken from every answer, including further pages.
        if (info != null && info.getUserStatus() != null) {
            view.setSubscribedState(info.getUserStatus().isCourtSubscribed());
        }
        if (more) {
            view.stopLoadingMore();
            int shown = view.getPriceCount();
            // The slice starts at the shown count. With 30 on the server and 20 shown, it appends
            // entries 20 to 29. With shown at or past the size, it appends nothing.
            List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> next = all.size() > shown
                    ? new ArrayList<>(all.subList(shown, all.size()))
                    : new ArrayList<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem>();
            view.appendPriceList(next);
            // No more once the server says so or this page added nothing, so an unchanged answer
            // stops further requests.
            view.setNoMore(!hasMore || next.isEmpty());
            return;
        }
        view.hideLoading();
        view.stopRefreshing();
        // An empty first load shows the empty view, where CommentPresenter shows a load error.
        if (all.isEmpty()) {
            view.showEmptyView();
            return;
        }
        view.setPriceList(all);
        view.showPriceList();
        view.setNoMore(!hasMore);
    }
}
