package com.f100.fugc.aggrlist.utils.richtext;

import com.f100.fugc.aggrlist.data.CellContentStore;
import com.f100.richtext.model.RichContent;
import com.f100.richtext.model.RichItem;
import com.f100.richtext.prelayout.config.LayoutConfig;
import com.f100.richtext.spandealer.listener.OnContentClickListener;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.common.app.AbsApplication;

/**
 * Lays out the text of a community video. A tap on the text reaches the content listener.
 */
public class RichContentBuilder {
    private static final RichContentBuilder INSTANCE = new RichContentBuilder();

    public static RichContentBuilder getInstance() {
        return INSTANCE;
    }

    /** isHashTag marks a text shown as a hashtag. Null when cell or config is missing. */
    public RichItem build(FeedCell cell, boolean isHashTag, final OnContentClickListener listener,
                          LayoutConfig config) {
        if (cell == null || config == null) {
            return null;
        }
        Runnable click = listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onContentClick(null);
            }
        };
        return new RichItem(config.createLayout(AbsApplication.getAppContext(), CellContentStore.get(cell),
                isHashTag), new RichContent(), click);
    }
}
