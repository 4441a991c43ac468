package com.elterix.apexconsumer.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.a_2;

public class PermissionUtils {

    /**
     * True only when the check result equals PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        return a_2.a(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
