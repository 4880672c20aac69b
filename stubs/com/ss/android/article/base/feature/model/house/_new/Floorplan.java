// Stand-in for the outside feed/house data model: Floorplan.
package com.ss.android.article.base.feature.model.house._new;

public class Floorplan {
}
