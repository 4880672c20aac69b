// Stand-in for the outside feed/house data model: PostCell.
package com.ss.android.article.base.feature.model;

public class PostCell {
}
