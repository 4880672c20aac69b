// Stand-in for the host app's share panel (the outside share SDK's choice of targets): nothing is
// drawn or sent; each show() is kept, so a test can read what the panel was handed.
package com.ss.android.article.base.feature.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class SharePanel {

    /** What one target shares: title, description, cover image and URL. */
    public static final class Content {
        public final String title;
        public final String description;
        public final String imageUrl;
        public final String url;

        public Content(String title, String description, String imageUrl, String url) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
            this.url = url;
        }
    }

    /** One show(): the content, the IM target's content (null: no IM target) and the page. */
    public static final class Shown {
        public final Content content;
        public final Content imContent;
        public final String pageType;

        Shown(Content content, Content imContent, String pageType) {
            this.content = content;
            this.imContent = imContent;
            this.pageType = pageType;
        }
    }

    private static final List<Shown> SHOWN = new ArrayList<>();

    public static synchronized void show(Activity activity, Content content, Content imContent, String pageType) {
        SHOWN.add(new Shown(content, imContent, pageType));
    }

    /** The last show(), or null when the panel was never shown. */
    public static synchronized Shown lastShown() {
        return SHOWN.isEmpty() ? null : SHOWN.get(SHOWN.size() - 1);
    }
}
