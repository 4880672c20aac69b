// Stand-in for the outside feed/house data model: HouseVideoInfo.
package com.ss.android.article.base.feature.model.house;

public class HouseVideoInfo {
}
