/*
 * Callback that receives the outcome of a map data check, with a message describing it.
 */
package com.f100.main.detail.headerview.map;

public interface StaticMapDataListener {
    void onDataChecked(boolean ok, String message);
}
