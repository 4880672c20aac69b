// Stand-in for the outside feed/house data model: HouseWithTitleTags.
package com.ss.android.article.base.feature.model.house;

public interface HouseWithTitleTags {
}
