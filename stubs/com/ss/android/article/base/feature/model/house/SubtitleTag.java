// Stand-in for the outside house-feed library's data model (SubtitleTag), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

/**
 * A label shown under a house title; the title view shows it as a compliance notice.
 */
public class SubtitleTag extends ComplianceInfo {
}
