// Stand-in for the host app's map plugin interface: builds the nearby-places map view.
package com.ss.android.article.common.module;

import android.content.Context;

import com.ss.android.common.view.ILocationNearbyView;

public interface IMapViewDepend {
    ILocationNearbyView getView(Context context, boolean isDetail);
}
