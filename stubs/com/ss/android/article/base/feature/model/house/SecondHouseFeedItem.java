// Stand-in for the outside feed/house data model: SecondHouseFeedItem.
package com.ss.android.article.base.feature.model.house;

public class SecondHouseFeedItem {
}
