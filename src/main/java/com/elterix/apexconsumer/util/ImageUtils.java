/*
 * Compresses a bitmap into an in-memory JPEG byte array so it can be passed between screens.
 */
package com.elterix.apexconsumer.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into bytes that can travel in an intent extra and be read back with
 * BitmapFactory.decodeByteArray.
 */
public class ImageUtils {

    /**
     * A null bitmap, such as a map snapshot not taken yet, gives null.
     */
    public static byte[] encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 90 is lossy and keeps no alpha channel, so the bitmap decoded from these
        // bytes is close to the input but not identical to it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        return outputStream.toByteArray();
    }
}
