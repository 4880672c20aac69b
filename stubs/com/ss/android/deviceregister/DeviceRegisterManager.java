// Stand-in for the host app's device registration: no device is registered here, so the id is "".
package com.ss.android.deviceregister;

public class DeviceRegisterManager {
    public static String getDeviceId() {
        return "";
    }
}
