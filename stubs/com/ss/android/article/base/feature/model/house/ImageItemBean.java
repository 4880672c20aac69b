// Stand-in for the outside feed/house data model: ImageItemBean.
package com.ss.android.article.base.feature.model.house;

public class ImageItemBean {
}
