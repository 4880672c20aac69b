// Stand-in for the outside feed/house data model: KeyValue.
package com.ss.android.article.base.feature.model.house;

public class KeyValue {
}
