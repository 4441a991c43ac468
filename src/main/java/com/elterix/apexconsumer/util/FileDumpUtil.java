/*
 * Dumps a byte array to a named file under the app's private files directory, which it finds
 * through App's application context. A failed write is logged, not thrown.
 */
package com.elterix.apexconsumer.util;

import android.util.Log;

import com.elterix.apexconsumer.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw bytes read from the pod to a file of the given name in the app's files folder, for
 * looking at them later.
 */
public class FileDumpUtil {

    private static final String TAG = FileDumpUtil.class.getSimpleName();

    public static void writeToFile(byte[] data, String name) {
        File file = new File(App.getAppContext().getFilesDir(), name);
        // Opening without append truncates any earlier file of that name, so each dump replaces
        // the last one. The try-with-resources block closes the stream even when write throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(data);
        } catch (IOException e) {
            Log.e(TAG, "Unable to write " + file + ": " + e);
        }
    }
}
