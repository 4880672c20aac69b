// Stand-in for the outside UGC feed library's post cell (PostCell).
package com.ss.android.article.base.feature.model;

/**
 * A feed cell holding a user post (text and pictures).
 */
public class PostCell extends FeedCell {

    public PostCell(int cellType) {
        super(cellType);
    }
}
