package com.belderia.nettoolkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

class PermissionUtils {
    /**
     * Default permission check
     *
     * @param context    Application context
     * @param permission Permission name to check
     * @return true if permission is granted, false otherwise
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean isGranted = false;
        try {
            // Checks against this process's pid and uid. A null context or any exception is
            // reported as not granted.
            if (context.checkPermission(
                    permission,
                    android.os.Process.myPid(),
                    android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                isGranted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGranted;
    }


    public static String valueOrDefault(Object originalValue, String defaultValue) {

        // String.valueOf turns null into "null", so a null input returns "null", not the default;
        // only an empty string picks the default.
        String sOriginalValue = String.valueOf(originalValue);
        return TextUtils.isEmpty(sOriginalValue) ? defaultValue : sOriginalValue;
    }



}
