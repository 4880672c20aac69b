package com.f100.main.detail.globalprice;

import android.content.Context;

import com.f100.main.detail.CourtListPresenter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailRemoteApi;

import java.util.List;

/**
 * Loads a court's price comparison: the global_pricing list of its info, paged as
 * {@link CourtListPresenter} pages.
 */
public class GlobalPricePresenter
        extends CourtListPresenter<GlobalPriceView, NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> {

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

    @Override
    protected List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> items(NewHouseDetailInfo info) {
        return info.getGlobalPricing() == null ? null : info.getGlobalPricing().getList();
    }

    @Override
    protected boolean hasMore(NewHouseDetailInfo info) {
        return info.getGlobalPricing() != null && info.getGlobalPricing().isHasMore();
    }

    @Override
    protected void setFollowState(GlobalPriceView view, boolean followed) {
        view.setSubscribedState(followed);
    }

    @Override
    protected void stopRefreshing(GlobalPriceView view) {
        view.hideLoading();
        view.stopRefreshing();
    }

    @Override
    protected void stopLoadingMore(GlobalPriceView view) {
        view.stopLoadingMore();
    }

    @Override
    protected int shownCount(GlobalPriceView view) {
        return view.getPriceCount();
    }

    @Override
    protected void appendPage(GlobalPriceView view, List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> next,
                              boolean noMore) {
        view.appendPriceList(next);
        view.setNoMore(noMore);
    }

    @Override
    protected void showEmpty(GlobalPriceView view) {
        view.showEmptyView();
    }

    @Override
    protected void showPage(GlobalPriceView view, List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> all,
                            boolean noMore) {
        view.setPriceList(all);
        view.showPriceList();
        view.setNoMore(noMore);
    }
}
