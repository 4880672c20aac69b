/*
 * Callback receiving the position of a selected item.
 */
package com.f100.main.detail.headerview.newhouse.callback;

public interface ItemSelectCallback {
    void onItemSelected(int position);
}
