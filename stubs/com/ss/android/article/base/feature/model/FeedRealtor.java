// Stand-in for the outside feed/house data model: FeedRealtor.
package com.ss.android.article.base.feature.model;

public class FeedRealtor {
}
