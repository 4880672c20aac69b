package com.f100.main.detail.neighborhoods_around;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.f100.main.homepage.recommend.model.NeighborhoodListModel;

/**
 * The nearby-neighborhood list as its presenter drives it.
 */
public interface RelatedNeighborhoodListView extends MvpView {

    /** Rows the list shows now; the next page starts after them. */
    int getItemCount();

    void hideLoading();

    void showNetworkError();

    /** The answer failed or held no neighborhood. */
    void showLoadError();

    void showList();

    void setNoMore(boolean noMore);

    void setFootViewVisible(boolean visible);

    void onNeighborhoodsLoaded(NeighborhoodListModel data);

    void onMoreNeighborhoodsLoaded(NeighborhoodListModel data);
}
