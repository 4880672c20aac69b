// Stand-in for the outside feed/house data model: TitleTag.
package com.ss.android.article.base.feature.model.house;

public class TitleTag {
}
