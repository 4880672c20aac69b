// Stand-in for the outside plugin framework: this build carries no plugins, so the map plugin is
// never installed or active.
package com.ss.android.common.util;

public class PluginHelper {
    private static final PluginHelper INSTANCE = new PluginHelper();

    public static PluginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isMapPluginEnable() {
        return false;
    }

    public boolean isMapPluginActive() {
        return false;
    }
}
