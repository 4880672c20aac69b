// Stand-in for the outside house-feed library's card interface (HousePriceItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

/**
 * A house card that also shows a price per square meter, an original (crossed-out) price and a
 * label on its picture.
 */
public interface HousePriceItem extends HouseItem {

    String getDisplayPricePerSqm();

    String getOriginPrice();

    HouseImageTagBean getHouseImageTagBean();
}
