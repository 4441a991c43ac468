/*
 * Checks whether the app currently holds a given runtime permission. It returns true only when
 * ContextCompat reports that permission as granted.
 */
package com.elterix.apexconsumer.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
