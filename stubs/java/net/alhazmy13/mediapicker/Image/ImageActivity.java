// Stand-in for MediaPicker's ImageActivity: the camera and gallery are devices, so it draws a picture the asked size, writes it with Bitmap.compress into the app's pictures folder and returns its path.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows no camera or gallery choice. It at once returns RESULT_OK with a list holding the one path
 * it wrote, or RESULT_CANCELED if the write fails. The library's activity first lets the user take
 * or pick the picture.
 */
public class ImageActivity extends Activity {

    private static final String TAG = "ImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        int width = Math.max(1, request.getIntExtra(ImagePicker.EXTRA_WIDTH, 800));
        int height = Math.max(1, request.getIntExtra(ImagePicker.EXTRA_HEIGHT, 800));
        int quality = request.getIntExtra(ImagePicker.EXTRA_QUALITY, 50);
        ImagePicker.Extension extension = ImagePicker.Extension.valueOf(
                request.getStringExtra(ImagePicker.EXTRA_FORMAT));
        boolean debug = request.getBooleanExtra(ImagePicker.EXTRA_DEBUG, false);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(96, 125, 139));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(207, 216, 220));
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 3f, paint);

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension.name().toLowerCase());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(extension.format, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "could not write " + file, e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (debug) {
            Log.d(TAG, "image written to " + file.getAbsolutePath());
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_IMAGE_PATH, paths);
        setResult(RESULT_OK, result);
        finish();
    }
}
