package com.f100.fugc.aggrlist.utils.richtext;

import com.f100.fugc.aggrlist.data.CellContentStore;
import com.f100.richtext.model.RichContent;
import com.f100.richtext.model.RichItem;
import com.f100.richtext.prelayout.config.LayoutConfig;
import com.f100.richtext.spandealer.LinkSpanDealer;
import com.ss.android.article.base.feature.model.FeedCell;
import com.ss.android.common.app.AbsApplication;

/**
 * Lays out the text of a community post. A tap on the text reaches the link listener with a null
 * link, unless the list is read-only.
 */
public class RichContentHelper {
    private static final RichContentHelper INSTANCE = new RichContentHelper();

    public static RichContentHelper getInstance() {
        return INSTANCE;
    }

    /** Null when cell or config is missing. */
    public RichItem buildRichItem(FeedCell cell, boolean readOnly,
                                  final LinkSpanDealer.OnLinkClickListener listener, LayoutConfig config) {
        if (cell == null || config == null) {
            return null;
        }
        String text = CellContentStore.get(cell);
        Runnable click = readOnly || listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onLinkClick(null);
            }
        };
        return new RichItem(config.createLayout(AbsApplication.getAppContext(),
                text, false), new RichContent(), click);
    }
}
