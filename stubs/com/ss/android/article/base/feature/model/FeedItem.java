// Stand-in for the outside UGC feed library's base feed item (FeedItem).
package com.ss.android.article.base.feature.model;

/**
 * Base of every item of a UGC feed; cellType tells what kind of content it holds.
 */
public class FeedItem {

    public int cellType;

    public FeedItem() {
    }

    public FeedItem(int cellType) {
        this.cellType = cellType;
    }
}
