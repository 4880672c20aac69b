/*
 * Drives SaleHistoryView from neighborhood/info responses. Both loads fetch on the IO scheduler
 * and deliver on the main thread, and onLoaded either fills the list or appends the records past
 * view.getItemCount(). setDataSource must be called before any load, because request uses
 * dataSource directly. Each view call checks hasMvpView first, so an answer that arrives after the
 * view detaches is dropped.
 */
package com.f100.main.detail.sale_history;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.f100.main.detail.model.neighbor.ListItem;
import com.f100.main.detail.model.neighbor.NeighborhoodInfo;
import com.f100.main.detail.model.neighbor.TotalSales;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads a neighborhood's transactions: the total_sales list of its info. The info takes no page
 * or filter, so a further page asks again and passes on the records after those shown.
 */
public class SaleHistoryPresenter extends AbsMvpPresenter<SaleHistoryView> {

    private DetailRemoteApi dataSource;

    public SaleHistoryPresenter(Context context) {
        super(context);
    }

    public void setDataSource(DetailRemoteApi dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * filters is the filter bar's selection; neighborhood/info has no parameter to carry it.
     */
    public void loadSaleHistory(long neighborhoodId, Map<String, ArrayList<String>> filters) {
        request(neighborhoodId, false);
    }

    public void loadMoreSaleHistory(long neighborhoodId, Map<String, ArrayList<String>> filters) {
        request(neighborhoodId, true);
    }

    private void request(long neighborhoodId, final boolean more) {
        // The three nulls make every request, first or further, return the same full info, so
        // paging happens only in onLoaded.
        dataSource.fetchNeighborhoodInfo(neighborhoodId, null, null, null)
                .compose(RxSchedulerTransformer.<ApiResponseModel<NeighborhoodInfo>>ioToMain())
                .subscribe(new Observer<ApiResponseModel<NeighborhoodInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponseModel<NeighborhoodInfo> response) {
                        // A missing response or failed API status becomes null. That is a load
                        // error on the first page and an empty further page later.
                        NeighborhoodInfo info = response != null && response.isApiSuccess() ? response.getData() : null;
                        onLoaded(info, more);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!hasMvpView()) {
                            return;
                        }
                        // A failed further page only ends the load-more spinner and leaves noMore
                        // unchanged.
                        if (more) {
                            getMvpView().finishLoadMore();
                        } else {
                            getMvpView().hideLoading();
                            getMvpView().showLoadError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onLoaded(NeighborhoodInfo info, boolean more) {
        if (!hasMvpView()) {
            return;
        }
        SaleHistoryView view = getMvpView();
        TotalSales sales = info == null ? null : info.getTotalSales();
        // Null info, sales or list all become an empty list, so the size arithmetic below needs no
        // null checks.
        List<ListItem> all = sales == null || sales.getList() == null ? new ArrayList<ListItem>() : sales.getList();
        boolean hasMore = sales != null && sales.isHasMore();
        if (more) {
            view.finishLoadMore();
            int shown = view.getItemCount();
            // Example: 20 records shown and 35 returned gives next records 20 to 34, 15 items;
            // with 20 or fewer returned, next is empty.
            List<ListItem> next = all.size() > shown ? new ArrayList<>(all.subList(shown, all.size())) : new ArrayList<ListItem>();
            view.onMoreHistoryLoaded(next);
            // Paging stops when the server says so or when nothing new arrived, so a list that
            // stops growing ends even if has_more stays true.
            view.setNoMore(!hasMore || next.isEmpty());
            return;
        }
        // The refresh ends before the outcome checks, so it ends on error, empty and success
        // alike.
        view.hideLoading();
        view.showList();
        if (info == null) {
            view.showLoadError();
            return;
        }
        // A successful info with no transactions shows the empty state, not the load error.
        if (all.isEmpty()) {
            view.showNoDataError();
            return;
        }
        view.onHistoryLoaded(all);
        view.showListView();
        view.setNoMore(!hasMore);
    }
}
