/*
 * Reports whether either the coarse or the fine location permission is granted, checking each
 * through ContextCompat.
 */
package com.lc.yuexiang.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionGenUtils {

    /**
     * 是否已有定位权限(粗略或精确任一即可)
     */
    public static boolean isLocationPermission(Context context) {
        // Coarse is checked first; through the short-circuit ||, fine is checked only when coarse
        // is not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
