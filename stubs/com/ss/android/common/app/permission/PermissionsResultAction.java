// Stand-in for the outside permission library's result callback: told whether the permissions were
// granted (see PermissionsManager) and, for the custom explanation dialog, when it shows and how it
// was answered.
package com.ss.android.common.app.permission;

public class PermissionsResultAction {

    public void onGranted() {
    }

    public void onDenied(String permission) {
    }

    public void onCustomPermissionDialogShow() {
    }

    public void onCustomPermissionDialogConfirm() {
    }

    public void onCustomPermissionDialogCancle() {
    }
}
