// Stand-in for the outside map plugin's snapshot source. Map snapshots are not rendered in this
// build (no map plugin).
package com.ss.android.common.mapsnap;

public enum LoadFrom {
    SNAP, CACHE
}
