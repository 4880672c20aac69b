// Stand-in for the outside feed/house data model: NewhouseVrInfo.
package com.ss.android.article.base.feature.model.house;

public class NewhouseVrInfo {
}
