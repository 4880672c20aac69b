package com.f100.main.detail.globalprice;

import com.f100.main.detail.HouseDetailView;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

import java.util.List;

/**
 * The price-comparison list of a court as its presenter drives it.
 */
public interface GlobalPriceView extends HouseDetailView {

    void hideLoading();

    /** The answer failed or held no price. */
    void showEmptyView();

    void setPriceList(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data);

    void appendPriceList(List<NewHouseDetailInfo.GlobalPricing.GlobalPricingItem> data);

    /** Prices the list shows now; a further page starts after them. */
    int getPriceCount();

    void stopRefreshing();

    void setNoMore(boolean isNoMore);

    void stopLoadingMore();

    void setSubscribedState(boolean state);

    void showPriceList();
}
