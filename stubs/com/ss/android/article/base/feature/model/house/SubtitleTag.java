// Stand-in for the outside house-feed library's data model (SubtitleTag), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

/**
 * A label shown under a house title. No field is read by the pages.
 */
public class SubtitleTag {
}
