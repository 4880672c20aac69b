// Stand-in for the outside feed/house data model: RentFeedItemModel.
package com.ss.android.article.base.feature.model.house;

public class RentFeedItemModel {
}
