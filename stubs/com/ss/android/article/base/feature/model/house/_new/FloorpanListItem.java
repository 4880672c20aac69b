// Stand-in for the outside feed/house data model: FloorpanListItem.
package com.ss.android.article.base.feature.model.house._new;

public class FloorpanListItem {
}
