package com.welroza.stylish.name.maker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved work: a grid of the PNGs the editors saved in StylishNameMaker/Pictures. A
 * tap opens the picture in ImageDetail, and after a deletion there the grid is listed again.
 */
public class TattoGallery extends AppCompatActivity {
    public static final int DETAIL_CODE = 1;
    GridView gvGallery;
    private ArrayList<String> photo = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tatto_gallery);
        // ImageDetail loads the picture with the shared ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        gvGallery = (GridView) findViewById(R.id.gridview);
        gvGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivityForResult(new Intent(TattoGallery.this, ImageDetail.class)
                        .putExtra("ImgUrl", photo.get(position)).putExtra("abc", "abc"), DETAIL_CODE);
            }
        });
        readImage();
    }

    /**
     * The editors' saveImage folder: external storage when mounted, else the app's files.
     */
    private void readImage() {
        File root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : getFilesDir();
        File[] files = new File(root, "StylishNameMaker/Pictures").listFiles();
        photo.clear();
        if (files != null) {
            for (File file : files) {
                // Not Uri.fromFile: the image loader reads the path as it stands, and the saved
                // names hold spaces.
                photo.add("file://" + file.getAbsolutePath());
            }
        }
        DownloadAdapter.noOfStoredImages = 0;
        gvGallery.setAdapter(new DownloadAdapter(this, new int[0], photo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAIL_CODE && resultCode == RESULT_OK) {
            readImage();
        }
    }
}
