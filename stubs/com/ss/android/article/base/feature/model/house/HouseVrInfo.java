// Stand-in for the outside feed/house data model: HouseVrInfo.
package com.ss.android.article.base.feature.model.house;

public class HouseVrInfo {
}
