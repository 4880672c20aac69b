package com.f100.fugc.aggrlist.store;

import com.ss.android.article.base.feature.model.FeedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hands feed items to the detail page about to open: the page reads what was saved last.
 */
public final class DetailFeedStore {
    private static List<FeedItem> items = Collections.emptyList();

    private DetailFeedStore() {
    }

    public static synchronized void saveFeedItems(List<? extends FeedItem> feedItems) {
        items = feedItems == null ? Collections.<FeedItem>emptyList() : new ArrayList<FeedItem>(feedItems);
    }

    public static synchronized List<FeedItem> getFeedItems() {
        return items;
    }
}
