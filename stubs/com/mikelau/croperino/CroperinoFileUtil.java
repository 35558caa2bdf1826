/**
 * Stand-in for Croperino's file helper: the temp file lies in CroperinoConfig's folder under
 * external storage when it is mounted, else under the app's files folder.
 */
package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CroperinoFileUtil {
    private static File mFileTemp;

    public static void verifyStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public static void setupDirectory(Activity activity) {
        File root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        File folder = new File(root, CroperinoConfig.directory);
        folder.mkdirs();
        mFileTemp = new File(folder, CroperinoConfig.imageName);
    }

    /**
     * Copies the picture that the gallery returned into the temp file.
     */
    public static void newGalleryFile(Intent data, Activity activity) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(mFileTemp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getmFileTemp() {
        return mFileTemp;
    }
}
