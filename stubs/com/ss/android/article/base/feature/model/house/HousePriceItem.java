// Stand-in for the outside feed/house data model: HousePriceItem.
package com.ss.android.article.base.feature.model.house;

public interface HousePriceItem {
}
