/*
 * Reports the Android SDK API level of the running device.
 */
package com.elterix.apexconsumer.util;

import android.os.Build;

public class AndroidVersion {

    public static int getSdkVersion() {

        int sdkVersion = Build.VERSION.SDK_INT;

        return sdkVersion;
    }
}
