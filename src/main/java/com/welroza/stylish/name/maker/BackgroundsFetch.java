/*
 * Fetches one group's image list from the backgrounds server and turns a tap into a download.
 * onCreate sets the tap handler first, then checks the network and, when connected, starts
 * FetchList on the server string plus the encoded group name. FetchList reads and parses the list
 * off the UI thread. Back on the UI thread, it swaps in the new imageObjects and builds the grid
 * adapter from that same list, so a tap position indexes both. DownloadImage saves the tapped URL
 * to a file, then opens ImageDetail with the file's URI and the editor name and closes this
 * screen.
 */
package com.welroza.stylish.name.maker;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Lists the backgrounds server's images for the group in the "ArrayName" extra; a tap downloads
 * one into StylishNameMaker/DownloadWallpapers and shows it in ImageDetail, whose Edit hands it to
 * the editor that asked.
 */
public class BackgroundsFetch extends AppCompatActivity {
    /**
     * Height of a grid cell, set from the display before the adapter is built.
     */
    public static int screenHeight;
    GridView gridView;
    String arrayName;
    private ArrayList<ImageObject> imageObjects = new ArrayList<ImageObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrounds_fetch);
        // A third of the display height; a 1920 px tall screen gives cells of 640 px.
        screenHeight = getResources().getDisplayMetrics().heightPixels / 3;
        arrayName = getIntent().getStringExtra("ArrayName");
        gridView = (GridView) findViewById(R.id.gridview);
        // Until FetchList delivers, the grid has no adapter and so no items to tap.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new DownloadImage().execute(imageObjects.get(position).getImageUrl());
            }
        });
        // Offline, only the toast shows and the grid stays empty.
        if (!isconnected()) {
            Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
            return;
        }
        // Encoding keeps the space in a group name from breaking the URL, so "Dp Art" is sent as
        // "Dp%20Art".
        new FetchList().execute(getString(R.string.wallpaper_server) + Uri.encode(arrayName));
    }

    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return innfo != null && innfo.isConnectedOrConnecting();
    }

    /**
     * The editor screen that ImageDetail's Edit hands the picture to.
     */
    private String editor() {
        // Any group other than these two, such as Frames or Bracelets, goes to WorkSpace.
        if (arrayName.equals("Dp Art")) return "DpArt";
        if (arrayName.equals("Wood Art")) return "WoodArt";
        return "WorkSpace";
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8192-byte chunks until read returns -1, so a 20000-byte body is written as
        // 8192, 8192 and 3616 bytes; the caller closes both streams.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Reads the group's JSON list; null when the server can't be read.
     */
    class FetchList extends AsyncTask<String, Void, ArrayList<ImageObject>> {
        @Override
        protected ArrayList<ImageObject> doInBackground(String... urls) {
            try {
                InputStream in = new URL(urls[0]).openStream();
                ByteArrayOutputStream json = new ByteArrayOutputStream();
                copy(in, json);
                in.close();
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across chunks still decodes whole.
                JSONArray array = new JSONArray(json.toString("UTF-8"));
                ArrayList<ImageObject> list = new ArrayList<ImageObject>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(new ImageObject(array.getJSONObject(i)));
                }
                return list;
            } catch (Exception e) {
                // Any failure, whether I/O, bad JSON or an entry without "id" or "url", drops the
                // whole list.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ImageObject> list) {
            if (list == null) {
                Toast.makeText(BackgroundsFetch.this, "Backgrounds could not be loaded", Toast.LENGTH_LONG).show();
                return;
            }
            // The list is swapped in before the adapter is built on it, keeping tap positions and
            // entries aligned.
            imageObjects = list;
            gridView.setAdapter(new GridViewJSONModelAdapter(BackgroundsFetch.this, imageObjects));
        }
    }

    /**
     * Saves the image under the server's file name; on failure nothing is left and null comes back.
     */
    class DownloadImage extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... urls) {
            File folder = new File(Environment.getExternalStorageDirectory(), "StylishNameMaker/DownloadWallpapers");
            folder.mkdirs();
            // The file takes the URL's last path segment, so ".../p_1.png" becomes p_1.png and a
            // later download of the same name overwrites it.
            File file = new File(folder, Uri.parse(urls[0]).getLastPathSegment());
            try {
                InputStream in = new URL(urls[0]).openStream();
                OutputStream out = new FileOutputStream(file);
                copy(in, out);
                in.close();
                out.close();
                return file;
            } catch (IOException e) {
                // Removes a partly written file, so a failed download leaves the folder as it was.
                file.delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                Toast.makeText(BackgroundsFetch.this, "Download Failed", Toast.LENGTH_LONG).show();
                return;
            }
            // Only a successful download reaches ImageDetail, which gets the file URI and the
            // editor to hand it to.
            startActivity(new Intent(BackgroundsFetch.this, ImageDetail.class)
                    .putExtra("ImgUrl", Uri.fromFile(file).toString())
                    .putExtra("Activity", editor()));
            finish();
        }
    }
}
