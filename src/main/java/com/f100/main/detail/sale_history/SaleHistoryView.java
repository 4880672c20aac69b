package com.f100.main.detail.sale_history;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.f100.main.detail.model.neighbor.ListItem;

import java.util.List;

/**
 * The transaction list of a neighborhood as its presenter drives it.
 */
public interface SaleHistoryView extends MvpView {

    /** Records the list shows now; a further page starts after them. */
    int getItemCount();

    void onHistoryLoaded(List<ListItem> items);

    void onMoreHistoryLoaded(List<ListItem> items);

    void setNoMore(boolean noMore);

    void hideLoading();

    void showNetworkError();

    void showLoadError();

    /** The neighborhood has no transaction. */
    void showNoDataError();

    void showListView();

    void finishLoadMore();

    /** Ends a refresh. */
    void showList();
}
