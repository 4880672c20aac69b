package com.f100.main.detail;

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
 * Loads one list of a court's info (its comments, its prices). The info takes no page, so a further
 * page asks again and passes on the items after those shown. Subclasses pick the list and make the
 * view calls.
 */
public abstract class CourtListPresenter<V extends HouseDetailView, T> extends AbsMvpPresenter<V> {

    protected DetailRemoteApi request;

    public CourtListPresenter(Context context) {
        super(context);
    }

    /** The list in the info, null when it has none. */
    protected abstract List<T> items(NewHouseDetailInfo info);

    protected abstract boolean hasMore(NewHouseDetailInfo info);

    protected abstract void setFollowState(V view, boolean followed);

    /** Hides the loading state, then ends the refresh. */
    protected abstract void stopRefreshing(V view);

    protected abstract void stopLoadingMore(V view);

    protected abstract int shownCount(V view);

    protected abstract void appendPage(V view, List<T> next, boolean noMore);

    protected abstract void showEmpty(V view);

    protected abstract void showPage(V view, List<T> all, boolean noMore);

    protected void load(long houseId, final boolean more) {
        request.fetchNewHouseDetailInfo(houseId, null, null, null, 0)
                .compose(RxSchedulerTransformer.<ApiResponseModel<NewHouseDetailInfo>>ioToMain())
                .subscribe(new Observer<ApiResponseModel<NewHouseDetailInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponseModel<NewHouseDetailInfo> response) {
                        NewHouseDetailInfo info = response != null && response.isApiSuccess() ? response.getData() : null;
                        onLoaded(info, more);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!hasMvpView()) {
                            return;
                        }
                        if (more) {
                            stopLoadingMore(getMvpView());
                        } else {
                            stopRefreshing(getMvpView());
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
        V view = getMvpView();
        List<T> list = info == null ? null : items(info);
        List<T> all = list == null ? new ArrayList<T>() : list;
        boolean hasMore = info != null && hasMore(info);
        if (info != null && info.getUserStatus() != null) {
            setFollowState(view, info.getUserStatus().isCourtSubscribed());
        }
        if (more) {
            stopLoadingMore(view);
            int shown = shownCount(view);
            List<T> next = all.size() > shown ? new ArrayList<>(all.subList(shown, all.size())) : new ArrayList<T>();
            appendPage(view, next, !hasMore || next.isEmpty());
            return;
        }
        stopRefreshing(view);
        if (all.isEmpty()) {
            showEmpty(view);
            return;
        }
        showPage(view, all, !hasMore);
    }
}
