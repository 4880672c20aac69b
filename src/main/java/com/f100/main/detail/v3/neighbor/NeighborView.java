/*
 * Declares what a neighborhood detail screen must offer so another object can drive it. That
 * covers page state, realtor and agency display, the list of detail groups, a loading-more flag
 * with its getter, navigator items and the subscribe view. The screen also inherits the
 * map-snapshot and article callbacks and supplies an Rx lifecycle transformer for binding streams.
 */
package com.f100.main.detail.v3.neighbor;

import com.f100.main.common.AgencyInfo;
import com.f100.main.common.Contact;
import com.f100.main.detail.headerview.callback.MapSnapCallback;
import com.f100.main.detail.v3.arch.HouseDetailGroup;
import com.f100.main.detail.v3.neighbor.views.NavigatorGroupItem;
import com.f100.main.detail.viewhelper.SubscribeView;
import com.ss.android.article.base.ArticleBaseCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public interface NeighborView extends MapSnapCallback, ArticleBaseCallback {
    void setPageState(int pageState);

    void showRealtors(Contact recommendedRealtor, ArrayList<AgencyInfo> agencyInfoList);

    void showNeighborItems(List<HouseDetailGroup> data);

    void setLoadingMore(boolean loadingMore);

    boolean isLoadingMore();
    void showItemViews(List<NavigatorGroupItem> nbNavItems);
    SubscribeView getSubscribeView();
    <T> LifecycleTransformer<T> bindToLifecycle();
}
