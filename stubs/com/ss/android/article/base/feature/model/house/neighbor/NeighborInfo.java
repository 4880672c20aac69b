// Stand-in for the outside feed/house data model: NeighborInfo.
package com.ss.android.article.base.feature.model.house.neighbor;

public class NeighborInfo {
}
