// Stand-in for the outside feed/house data model: ComplianceInfo.
package com.ss.android.article.base.feature.model.house;

public class ComplianceInfo {
}
