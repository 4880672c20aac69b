// Stand-in for the outside house-feed library's data model (NewhouseVrInfo), kept to what the detail pages use.
package com.ss.android.article.base.feature.model.house;

/**
 * VR tour of a new-house project. No field is read by the pages.
 */
public class NewhouseVrInfo {
}
