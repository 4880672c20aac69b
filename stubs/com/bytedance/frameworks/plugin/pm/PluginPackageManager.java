// Stand-in for the outside plugin framework's package manager: no plugin is installed.
package com.bytedance.frameworks.plugin.pm;

import com.bytedance.frameworks.plugin.dependency.PluginAttribute;

public class PluginPackageManager {

    public static int getPluginStatus(String packageName) {
        return PluginAttribute.LifeCycle.NONE.getIndex();
    }
}
