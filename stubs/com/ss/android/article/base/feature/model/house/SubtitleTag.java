// Stand-in for the outside feed/house data model: SubtitleTag.
package com.ss.android.article.base.feature.model.house;

public class SubtitleTag {
}
