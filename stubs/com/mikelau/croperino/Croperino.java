/**
 * Stand-in for Croperino: opens the system's image picker (request code 2) and the crop screen
 * (request code 3).
 */
package com.mikelau.croperino;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public class Croperino {

    public static void prepareGallery(Activity activity) {
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /**
     * isScalable, color and bgColor go unused here; Croperino passes them to its crop screen.
     */
    public static void runCropImage(File file, Activity activity, boolean isScalable, int aspectX,
                                    int aspectY, int color, int bgColor) {
        activity.startActivityForResult(new Intent(activity, CropImage.class)
                .putExtra(CropImage.IMAGE_PATH, file.getPath())
                .putExtra(CropImage.ASPECT_X, aspectX)
                .putExtra(CropImage.ASPECT_Y, aspectY), 3);
    }
}
