// Stand-in for the outside feed/house data model: HouseItem.
package com.ss.android.article.base.feature.model.house;

public interface HouseItem {
}
