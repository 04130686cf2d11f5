/*
 * Static helpers that check and request the fine and coarse location permissions and tell whether
 * the app holds the mock-location app op. The class has only static members and cannot be
 * instantiated.
 */
package com.tool.fakegpslocation.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionManager {
    /**
     * isLocationGranted needs both of these, and requestLocation asks for both in one prompt.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionManager() {
    }

    /**
     * Returns false at the first permission not granted, so a coarse-only grant counts as not
     * granted.
     */
    public static boolean isLocationGranted(Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Request code 1, answered in SplashActivity.onRequestPermissionsResult. */
    public static void requestLocation(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, LOCATION_PERMISSIONS, 1);
    }

    /** Whether this app is the mock location app selected in developer options. */
    public static boolean isMockLocationEnabled(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so errored, ignored and default modes all give false;
        // checkOpNoThrow returns a mode instead of throwing.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }
}
