// Stand-in for the outside map snapshot settings. Map snapshots are not rendered in this build:
// snapping is off, so map views fall back to the static map image (downgrade enabled).
package com.ss.android.common.mapsnap;

public class SnapMapViewConfig {
    private static final SnapMapViewConfig INSTANCE = new SnapMapViewConfig();

    public static SnapMapViewConfig getInstance() {
        return INSTANCE;
    }

    public boolean getEnableSnap() {
        return false;
    }

    public boolean getEnableSnapInMain() {
        return false;
    }

    public boolean getEnableSnapInDetail() {
        return false;
    }

    public boolean getEnableDowngrade() {
        return true;
    }

    public int getSnapWidth() {
        return 750;
    }

    public int getSnapHeight() {
        return 400;
    }
}
