// Stand-in for the host app's in-page url handler type; the detail pages hand out none.
package com.ss.android.newmedia.web;

public interface UrlHandler {
}
