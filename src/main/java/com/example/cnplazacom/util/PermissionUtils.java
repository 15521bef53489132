/*
 * Checks external storage read and write permissions and, when either is missing, asks the user
 * for both.
 */
package com.example.cnplazacom.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean isGrantExternalRW(Activity activity,int requestCode) {
        // Below API 23 these permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED
                    || writePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(PERMISSIONS_CAMERA_AND_STORAGE, requestCode);
                // Returns false straight after the request; the user's answer arrives later in the
                // activity's onRequestPermissionsResult with the same requestCode.
                return false;
            }
        }
        return true;
    }
}
