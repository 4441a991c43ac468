// Stand-in for MediaPicker's ImagePicker (net.alhazmy13): its Builder starts ImageActivity for result 42141, which hands back in EXTRA_IMAGE_PATH the path of the image it wrote.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 42141;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    static final String EXTRA_QUALITY = "EXTRA_QUALITY";
    static final String EXTRA_FORMAT = "EXTRA_FORMAT";
    static final String EXTRA_WIDTH = "EXTRA_WIDTH";
    static final String EXTRA_HEIGHT = "EXTRA_HEIGHT";
    static final String EXTRA_DEBUG = "EXTRA_DEBUG";

    /**
     * Where the picture comes from; here the stand-in device gives one either way.
     */
    public enum Mode {
        CAMERA_AND_GALLERY
    }

    /**
     * How hard the image is compressed, as a Bitmap.compress quality.
     */
    public enum ComperesLevel {
        MEDIUM(50);

        final int quality;

        ComperesLevel(int quality) {
            this.quality = quality;
        }
    }

    /**
     * DEFAULT is the app's own pictures folder.
     */
    public enum Directory {
        DEFAULT
    }

    public enum Extension {
        PNG(Bitmap.CompressFormat.PNG);

        final Bitmap.CompressFormat format;

        Extension(Bitmap.CompressFormat format) {
            this.format = format;
        }
    }

    public static class Builder {

        private final Activity activity;
        private Mode mode = Mode.CAMERA_AND_GALLERY;
        private ComperesLevel compressLevel = ComperesLevel.MEDIUM;
        private Directory directory = Directory.DEFAULT;
        private Extension extension = Extension.PNG;
        private int width = 800;
        private int height = 800;
        private boolean allowMultipleImages = false;
        private boolean debug = false;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder compressLevel(ComperesLevel level) {
            this.compressLevel = level;
            return this;
        }

        public Builder directory(Directory directory) {
            this.directory = directory;
            return this;
        }

        public Builder extension(Extension extension) {
            this.extension = extension;
            return this;
        }

        public Builder scale(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The stand-in device gives one image, so one path comes back either way.
         */
        public Builder allowMultipleImages(boolean allow) {
            this.allowMultipleImages = allow;
            return this;
        }

        public Builder enableDebuggingMode(boolean debug) {
            this.debug = debug;
            return this;
        }

        public ImagePicker build() {
            Intent intent = new Intent(activity, ImageActivity.class);
            intent.putExtra(EXTRA_QUALITY, compressLevel.quality);
            intent.putExtra(EXTRA_FORMAT, extension.name());
            intent.putExtra(EXTRA_WIDTH, width);
            intent.putExtra(EXTRA_HEIGHT, height);
            intent.putExtra(EXTRA_DEBUG, debug);
            activity.startActivityForResult(intent, IMAGE_PICKER_REQUEST_CODE);
            return new ImagePicker();
        }
    }
}
