// Stand-in for the outside feed/house data model: HouseImage.
package com.ss.android.article.base.feature.model.house;

public class HouseImage {
}
