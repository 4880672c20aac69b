// Stand-in for the outside monitoring SDK's switch: monitoring is off.
package com.bytedance.article.common.monitor;

public class MonitorSwitch {

    public static boolean isEnabled() {
        return false;
    }
}
