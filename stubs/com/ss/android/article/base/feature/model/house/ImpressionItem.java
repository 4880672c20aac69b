// Stand-in for the outside feed/house data model: ImpressionItem.
package com.ss.android.article.base.feature.model.house;

public interface ImpressionItem {
}
