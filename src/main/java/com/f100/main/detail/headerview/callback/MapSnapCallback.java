/*
 * Hands a map snapshot stub to the receiver, optionally with the map width and height to use.
 */
package com.f100.main.detail.headerview.callback;

import com.ss.android.common.mapsnap.ISnapMapViewStub;

public interface MapSnapCallback {
    public void bindMapStub(ISnapMapViewStub snapMapViewStub);
    public void bindMapStubWithSize(ISnapMapViewStub snapMapViewStub, int mapWidth, int mapHeight);
}
