package com.f100.main.detail.neighborhoods_around;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.f100.main.detail.model.old.NeighborhoodItemInfo;
import com.f100.main.detail.model.old.NeighborhoodList;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.f100.main.homepage.recommend.model.Neighborhood;
import com.f100.main.homepage.recommend.model.NeighborhoodListModel;
import com.google.gson.Gson;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads the neighborhoods around one neighborhood from related_neighborhood. The endpoint pages by
 * count only, so a further page asks for the rows shown plus one page and passes on the rows after
 * them.
 */
public class RelatedNeighborhoodListPresenter extends AbsMvpPresenter<RelatedNeighborhoodListView> {
    private static final int PAGE_SIZE = 20;
    /** The channel the old-house page names for its nearby neighborhoods. */
    private static final String CHANNEL_ID = "94349530192";
    private static final Gson GSON = new Gson();

    private DetailRemoteApi dataSource;

    public RelatedNeighborhoodListPresenter(Context context) {
        super(context);
    }

    public void setDataSource(DetailRemoteApi dataSource) {
        this.dataSource = dataSource;
    }

    public void loadNeighborhoods(long neighborhoodId) {
        request(neighborhoodId, 0);
    }

    /**
     * searchId is the last page's; related_neighborhood takes no search id, so the rows already
     * shown tell where the next page starts.
     */
    public void loadMoreNeighborhoods(long neighborhoodId, String searchId) {
        request(neighborhoodId, hasMvpView() ? getMvpView().getItemCount() : 0);
    }

    private void request(long neighborhoodId, final int shown) {
        final boolean more = shown > 0;
        // The repository passes its arguments on as neighborhood_id, count, channel_id and
        // is_show_neighborhood.
        dataSource.fetchRelatedNeighborhoods(neighborhoodId, shown + PAGE_SIZE, CHANNEL_ID, 1)
                .compose(RxSchedulerTransformer.<ApiResponseModel<NeighborhoodList>>ioToMain())
                .subscribe(new Observer<ApiResponseModel<NeighborhoodList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponseModel<NeighborhoodList> response) {
                        NeighborhoodList list = response != null && response.isApiSuccess() ? response.getData() : null;
                        onLoaded(list, shown, more);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!hasMvpView()) {
                            return;
                        }
                        if (more) {
                            getMvpView().setNoMore(false);
                        } else {
                            getMvpView().hideLoading();
                            getMvpView().showNetworkError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onLoaded(NeighborhoodList list, int shown, boolean more) {
        if (!hasMvpView()) {
            return;
        }
        RelatedNeighborhoodListView view = getMvpView();
        List<Neighborhood> items = new ArrayList<>();
        if (list != null && list.getItems() != null) {
            for (int i = shown; i < list.getItems().size(); i++) {
                items.add(toNeighborhood(list.getItems().get(i)));
            }
        }
        String searchId = items.isEmpty() ? null : items.get(0).getSearchId();
        boolean hasMore = list != null && list.isHasMore() && !items.isEmpty();
        NeighborhoodListModel model = new NeighborhoodListModel(items, searchId, hasMore);
        if (more) {
            view.onMoreNeighborhoodsLoaded(model);
            return;
        }
        view.hideLoading();
        if (items.isEmpty()) {
            view.showLoadError();
            return;
        }
        view.onNeighborhoodsLoaded(model);
        view.showList();
    }

    /** The card as the list model's type: the same fields under the same keys. */
    private static Neighborhood toNeighborhood(NeighborhoodItemInfo info) {
        return GSON.fromJson(GSON.toJsonTree(info), Neighborhood.class);
    }
}
