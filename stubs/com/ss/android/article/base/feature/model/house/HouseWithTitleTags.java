// Stand-in for the outside house-feed library's card interface (HouseWithTitleTags), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

import java.util.List;

/**
 * A card whose title is preceded by marks.
 */
public interface HouseWithTitleTags {

    List<TitleTag> getTitleTags();
}
