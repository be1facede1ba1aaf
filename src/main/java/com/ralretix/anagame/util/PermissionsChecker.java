/*
 * Checks Android runtime permissions using the application context. lacksPermissions tests the
 * current grant state of a set of permission names, while verifyPermissions checks an array of
 * grant result codes and needs every entry to be granted.
 */
package com.ralretix.anagame.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private Context context;

    public PermissionsChecker(Context context) {
        // Stores the application context instead of the context passed in, so the checker holds no
        // reference to the caller's own context.
        this.context = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; with no arguments the loop never runs and false is
        // returned.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // Compares only against PERMISSION_DENIED, the result checkSelfPermission gives for a
        // permission that is not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    public boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
