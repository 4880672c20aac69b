// Stand-in for the host app's feed share helper; the detail pages only pass it around.
package com.ss.android.article.base.feature.share;

public class ArticleShareHelper {
}
