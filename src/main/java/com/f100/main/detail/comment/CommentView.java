package com.f100.main.detail.comment;

import com.f100.main.detail.HouseDetailView;
import com.f100.main.detail.model.neew.NewHouseDetailInfo;

import java.util.List;

/**
 * The comment list of a court as its presenter drives it.
 */
public interface CommentView extends HouseDetailView {

    void hideLoadingState();

    /** The answer failed or held no comment. */
    void showLoadError();

    void setComments(List<NewHouseDetailInfo.Comment.CommentItem> comments);

    void appendComments(List<NewHouseDetailInfo.Comment.CommentItem> comments);

    /** Comments the list shows now; a further page starts after them. */
    int getCommentCount();

    void finishRefresh();

    void setNoMore(boolean noMore);

    void finishLoadMore();

    void setFollowState(boolean followState);

    void showContent();
}
