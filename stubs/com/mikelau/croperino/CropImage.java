/**
 * Stand-in for Croperino's crop screen: shows the picture, and Crop cuts the largest centred
 * part of the given aspect out of it, writes it back to the same file and returns RESULT_OK. A
 * file that is no picture gives RESULT_CANCELED.
 */
package com.mikelau.croperino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    static final String IMAGE_PATH = "image-path";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";

    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = BitmapFactory.decodeFile(getIntent().getStringExtra(IMAGE_PATH));
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(picture);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(crop);
        layout.addView(preview);
        setContentView(layout);
    }

    /**
     * Crops the largest centred area of the aspect with no frame for the user to move, unlike
     * Croperino's screen, where the user drags and sizes the crop frame.
     */
    private void crop() {
        int aspectX = Math.max(1, getIntent().getIntExtra(ASPECT_X, 1));
        int aspectY = Math.max(1, getIntent().getIntExtra(ASPECT_Y, 1));
        int width = picture.getWidth();
        int height = width * aspectY / aspectX;
        if (height > picture.getHeight()) {
            height = picture.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try {
            FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(IMAGE_PATH));
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
