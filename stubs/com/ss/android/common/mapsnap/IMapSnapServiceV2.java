// Stand-in for the outside map plugin's snapshot service (in-page renderer). Map snapshots are not
// rendered in this build: no implementation is registered, so callers find no service.
package com.ss.android.common.mapsnap;

import android.content.Context;
import android.util.Size;

public interface IMapSnapServiceV2 {
    IMapSnapTask fetchFromCache(float latitude, float longitude, float zoom, Size size);

    ISnapMapViewStub createSnapMapViewStub(Context context);

    int mapStubCount();
}
