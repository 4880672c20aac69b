package com.f100.fugc.detail.helper;

import com.ss.android.article.base.feature.model.PostCell;

/**
 * Hands the post being opened to the post detail page, so it can show before its own request
 * returns.
 */
public class PostDetailHelper {
    private static final PostDetailHelper INSTANCE = new PostDetailHelper();

    private PostCell postCell;

    public static PostDetailHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setPostCell(PostCell postCell) {
        this.postCell = postCell;
    }

    public synchronized PostCell getPostCell() {
        return postCell;
    }
}
