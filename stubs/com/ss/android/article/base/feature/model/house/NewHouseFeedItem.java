// Stand-in for the outside house-feed library's data model (NewHouseFeedItem), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

/**
 * A new-house (court) card. Its group id is the court id.
 */
public class NewHouseFeedItem extends BaseHouseFeedItem {

    public String getGroupId() {
        return getId();
    }
}
