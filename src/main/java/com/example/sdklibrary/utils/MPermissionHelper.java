package com.example.sdklibrary.utils;

import android.content.pm.PackageManager;

import com.example.sdklibrary.listener.PermissionCallBack;

/**
 * Turns a runtime-permission answer into a PermissionCallBack call: success when every permission
 * was granted, error otherwise.
 */
public class MPermissionHelper {

    /**
     * requestCode is not checked. An empty grantResults, as for a cancelled request, reaches the
     * success call.
     */
    public void handleRequestPermissionsResult(int requestCode, PermissionCallBack callBack, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.permissionRegisterError();
                return;
            }
        }
        callBack.permissionRegisterSuccess();
    }

    /**
     * The helper keeps no state, so there is nothing to release.
     */
    public void destroy() {
    }
}
