// Stand-in for the outside host's "location and nearby" map section contract, supplied by the map
// plugin.
package com.ss.android.common.view;

public interface ILocationNearbyView {
}
