package com.f100.main.detail.comment;

import android.content.Context;

import com.f100.main.detail.CourtListPresenter;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;
import com.f100.main.detail.v2.DetailRemoteRepository;

import java.util.List;

/**
 * Loads a court's comments: the comment list of its info, paged as {@link CourtListPresenter} pages.
 */
public class CommentPresenter extends CourtListPresenter<CommentView, NewHouseDetailInfo.Comment.CommentItem> {

    public CommentPresenter(Context context) {
        super(context);
        request = new DetailRemoteRepository();
    }

    public void loadComments(long houseId) {
        load(houseId, false);
    }

    public void loadMoreComments(long houseId) {
        load(houseId, true);
    }

    @Override
    protected List<NewHouseDetailInfo.Comment.CommentItem> items(NewHouseDetailInfo info) {
        return info.getComment() == null ? null : info.getComment().getList();
    }

    @Override
    protected boolean hasMore(NewHouseDetailInfo info) {
        return info.getComment() != null && info.getComment().isHasMore();
    }

    @Override
    protected void setFollowState(CommentView view, boolean followed) {
        view.setFollowState(followed);
    }

    @Override
    protected void stopRefreshing(CommentView view) {
        view.hideLoadingState();
        view.finishRefresh();
    }

    @Override
    protected void stopLoadingMore(CommentView view) {
        view.finishLoadMore();
    }

    @Override
    protected int shownCount(CommentView view) {
        return view.getCommentCount();
    }

    @Override
    protected void appendPage(CommentView view, List<NewHouseDetailInfo.Comment.CommentItem> next, boolean noMore) {
        view.appendComments(next);
        view.setNoMore(noMore);
    }

    @Override
    protected void showEmpty(CommentView view) {
        view.showLoadError();
    }

    @Override
    protected void showPage(CommentView view, List<NewHouseDetailInfo.Comment.CommentItem> all, boolean noMore) {
        view.setComments(all);
        view.showContent();
        view.setNoMore(noMore);
    }
}
