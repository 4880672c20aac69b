// Stand-in for the outside feed/house data model: Tag.
package com.ss.android.article.base.feature.model.house;

public class Tag {
}
