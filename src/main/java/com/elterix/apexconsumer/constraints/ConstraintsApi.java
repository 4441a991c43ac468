/*
 * Supplies backend configuration from a native library: each string comes from a JNI method, and
 * the public getters re-read it on every call and cache the latest value in a static field.
 * getBaseUrl chooses the EU or US endpoint from the device's time-zone offset.
 */
package com.elterix.apexconsumer.constraints;

import com.amazonaws.regions.Regions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class from which we fetch all our values pulled in using JNI
 */
public class ConstraintsApi {

    static {
        // Static initializers run in source order, so the library is loaded before identityPool
        // and cognitoRegion call native methods.
        System.loadLibrary("keys");
    }

    // EU
    private static String euBaseUrl;
    // US
    private static String usBaseUrl;;

    private static String clientId;
    private static String clientSecret;

    private static String userPoolId;
    public  static String identityPool = getIdentityPool();
    public  static Regions cognitoRegion = Regions.fromName(getCognitoRegion());

    public static String getBaseUrl() {

        usBaseUrl = getUSBaseUrlProduction();
        euBaseUrl = getEUBaseUrlProduction();

        Calendar gmtCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date d = gmtCal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        String UTCcode  = sdf.format(d);
        // The formatter uses the default zone, so UTC+01:00 prints "+0100" and parses to 100 (EU),
        // while UTC-05:00 gives -500 (US); zero or positive offsets choose EU and negative ones
        // US.
        int time = Integer.valueOf(UTCcode);

        if(time >= -1){
            return euBaseUrl;
        } else if (time < -1 ) {
            return usBaseUrl;
        }
        return euBaseUrl;
    }

    public static String getClientId() {

        clientId = getClientIdProduction();

        return clientId;
    }

    public static String getClientSecret() {

        clientSecret = getClientSecretProduction();

        return clientSecret;
    }

    public static String getUserPoolId() {

        userPoolId = getUserPoolIdProduction();

        return userPoolId;
    }

    private static native String getIdentityPool();

    private static native String getCognitoRegion();

    private static native String getUSBaseUrlProduction();

    private static native String getEUBaseUrlProduction();

    private static native String getUserPoolIdProduction();

    private static native String getClientSecretProduction();

    private static native String getClientIdProduction();

}
