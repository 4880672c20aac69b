// Stand-in for the outside impression library's item interface (ImpressionItem).
package com.ss.android.article.base.feature.model.house;

/**
 * Something whose exposure on screen is recorded once.
 */
public interface ImpressionItem {
}
