// Stand-in for the outside feed/house data model: NewHouseFeedItem.
package com.ss.android.article.base.feature.model.house;

public class NewHouseFeedItem {
}
