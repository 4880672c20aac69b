// Stand-in for the outside feed/house data model: FeedItem.
package com.ss.android.article.base.feature.model;

public class FeedItem {
}
