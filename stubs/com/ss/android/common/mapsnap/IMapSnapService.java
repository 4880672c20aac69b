// Stand-in for the outside map plugin's snapshot service. Map snapshots are not rendered in this
// build: no implementation is registered, so callers find no service and show the static image.
package com.ss.android.common.mapsnap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface IMapSnapService {
    IMapSnapTask takeSnap(float latitude, float longitude, float zoom,
                          Function2<IMapSnapTask, String, Unit> callback);
}
