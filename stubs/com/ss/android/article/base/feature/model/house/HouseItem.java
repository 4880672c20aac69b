// Stand-in for the outside house-feed library's card interface (HouseItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import java.util.List;

/**
 * A house or neighborhood card as list code reads it.
 */
public interface HouseItem {

    String getId();

    String getImprId();

    String getSearchId();

    /** log_pb as JSON text. */
    String getLogPb();

    String getDisplayTitle();

    String getDisplaySubTitle();

    String getDisplayPrice();

    String getImageUrl();

    List<Tag> getTagList();

    boolean hasHouseVideo();

    default boolean hasHouseVr() {
        return false;
    }

    /** biz_trace as JSON text, or null. */
    default String getBizTrace() {
        return null;
    }
}
