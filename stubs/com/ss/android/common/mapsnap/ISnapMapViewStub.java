// Stand-in for the outside map plugin's off-screen map view. Map snapshots are not rendered in this
// build (no map plugin), so no stub is ever created; the type is kept for the callers.
package com.ss.android.common.mapsnap;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ISnapMapViewStub {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    IMapSnapTask takeSnap(float latitude, float longitude, float zoom,
                          Function2<IMapSnapTask, String, Unit> callback);
}
