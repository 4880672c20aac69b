// Stand-in for the outside feed/house data model: FeedCell.
package com.ss.android.article.base.feature.model;

public class FeedCell {
}
