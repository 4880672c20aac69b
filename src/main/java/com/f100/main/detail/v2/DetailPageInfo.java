/*
 * Read-only accessors for a page's title, name, type, status and URL.
 */
package com.f100.main.detail.v2;

public interface DetailPageInfo {
    String getPageTitle();
    String getPageName();
    int getPageType();
    int getPageStatus();
    String getPageUrl();
}
