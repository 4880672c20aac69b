package com.f100.fugc.aggrlist.data;

import com.ss.android.article.base.feature.model.FeedItem;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The text content of parsed cells, kept beside the cells (which do not hold it) for the rich text
 * builders.
 */
public final class CellContentStore {
    private static final Map<FeedItem, String> CONTENTS = new WeakHashMap<>();

    private CellContentStore() {
    }

    static synchronized void put(FeedItem item, String content) {
        CONTENTS.put(item, content);
    }

    /** The cell's text, or "" when it has none. */
    public static synchronized String get(FeedItem item) {
        String content = CONTENTS.get(item);
        return content == null ? "" : content;
    }
}
