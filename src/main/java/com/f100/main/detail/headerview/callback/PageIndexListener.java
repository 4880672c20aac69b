/*
 * Notified with the new page index when the shown page changes.
 */
package com.f100.main.detail.headerview.callback;

public interface PageIndexListener {

    void onIndexChanged(int pageIndex);
}
