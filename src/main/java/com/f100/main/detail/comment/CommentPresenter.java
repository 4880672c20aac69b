/*
 * Presenter for a court's comment list. Both the first load and each further page fetch the whole
 * detail info and read its comment list. A further page keeps only the items past
 * view.getCommentCount(). Answers go to the view on the main thread and are dropped once the view
 * has gone.
 */
package com.f100.main.detail.comment;

import android.content.Context;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailRemoteApi;
import com.f100.main.detail.v2.DetailRemoteRepository;
import com.ss.android.article.base.api.response.ApiResponseModel;
import com.ss.android.article.base.utils.rx_utils.RxSchedulerTransformer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads a court's comments: the comment list of its info. The info takes no page, so a further
 * page asks again and passes on the comments after those shown.
 */
public class CommentPresenter extends AbsMvpPresenter<CommentView> {

    /**
     * Fixed at construction; unlike GlobalPricePresenter there is no way to swap the source.
     */
    private final DetailRemoteApi dataSource = new DetailRemoteRepository();

    public CommentPresenter(Context context) {
        super(context);
    }

    public void loadComments(long houseId) {
        request(houseId, false);
    }

    public void loadMoreComments(long houseId) {
        request(houseId, true);
    }

    private void request(long houseId, final boolean more) {
        // Other request arguments are left null or 0, and every call fetches the same full info.
        dataSource.fetchNewHouseDetailInfo(houseId, null, null, null, 0)
                .compose(RxSchedulerTransformer.<ApiResponseModel<NewHouseDetailInfo>>ioToMain())
                .subscribe(new Observer<ApiResponseModel<NewHouseDetailInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponseModel<NewHouseDetailInfo> response) {
                        // An answer that is null or marked unsuccessful becomes null info, so it
                        // takes the same path as an empty list rather than onError.
                        NewHouseDetailInfo info = response != null && response.isApiSuccess() ? response.getData() : null;
                        onLoaded(info, more);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!hasMvpView()) {
                            return;
                        }
                        if (more) {
                            getMvpView().finishLoadMore();
                        } else {
                            getMvpView().hideLoadingState();
                            getMvpView().finishRefresh();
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
        CommentView view = getMvpView();
        // Null info, null comment or a null list all collapse to an empty list.
        NewHouseDetailInfo.Comment comment = info == null ? null : info.getComment();
        List<NewHouseDetailInfo.Comment.CommentItem> all = comment == null || comment.getList() == null
                ? new ArrayList<NewHouseDetailInfo.Comment.CommentItem>() : comment.getList();
        boolean hasMore = comment != null && comment.isHasMore();
        // The follow state is refreshed on every answer, first page or further page.
        if (info != null && info.getUserStatus() != null) {
            view.setFollowState(info.getUserStatus().isCourtSubscribed());
        }
        if (more) {
            view.finishLoadMore();
            // Paging is by count. If the server holds 25 and 10 are shown, next is items 10 to 24.
            // If 10 are shown and only 8 come back, next is empty.
            int shown = view.getCommentCount();
            List<NewHouseDetailInfo.Comment.CommentItem> next = all.size() > shown
                    ? new ArrayList<>(all.subList(shown, all.size())) : new ArrayList<NewHouseDetailInfo.Comment.CommentItem>();
            view.appendComments(next);
            // The list ends when the server says there is no more, or when this page added
            // nothing.
            view.setNoMore(!hasMore || next.isEmpty());
            return;
        }
        view.hideLoadingState();
        view.finishRefresh();
        // An empty first load shows the load error, after the spinner and refresh are stopped.
        if (all.isEmpty()) {
            view.showLoadError();
            return;
        }
        view.setComments(all);
        view.showContent();
        view.setNoMore(!hasMore);
    }
}
