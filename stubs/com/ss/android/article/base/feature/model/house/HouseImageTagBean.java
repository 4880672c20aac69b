// Stand-in for the outside feed/house data model: HouseImageTagBean.
package com.ss.android.article.base.feature.model.house;

public class HouseImageTagBean {
}
