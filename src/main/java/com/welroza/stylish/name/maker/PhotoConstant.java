/*
 * Shows a modal "Error" dialog whose single OK button has no listener, so pressing it just
 * dismisses the dialog.
 */
package com.welroza.stylish.name.maker;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Messages shared by the picture screens.
 */
public class PhotoConstant {
    public static void errorAlert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Error")
                .setMessage("The picture could not be loaded.")
                .setPositiveButton("OK", null)
                .show();
    }
}
