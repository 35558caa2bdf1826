/*
 * This activity builds a picture from wood-style letters over a chosen background and can save or
 * share it. Tapping a grid cell adds a new StickerImageView, drawn from the active 26-letter set,
 * on top of the canvas layout. A horizontal strip sets the background from built-in drawables or
 * from wallpapers found on external storage. MyGalleryAsy fills the shared `photo` list off the UI
 * thread, and the background button fills it again. The save button captures the canvas into
 * `bitmap`, and saveImage writes it as a PNG and sets `shareimageUri`, so sharing only works after
 * a save has succeeded.
 */
package com.welroza.stylish.name.maker;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.linearlistview.LinearListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WoodArt extends AppCompatActivity {
    /**
     * Each letter set holds 26 drawables, and a grid position indexes straight into the active
     * set, so a set must keep its entries in order for a tap to add the expected letter.
     */
    public int[] fireAlphabets1 = {R.drawable.wood_1,
            R.drawable.wood_2, R.drawable.wood_3, R.drawable.wood_4, R.drawable.wood_5, R.drawable.wood_6,
            R.drawable.wood_7, R.drawable.wood_8, R.drawable.wood_9, R.drawable.wood_10, R.drawable.wood_11,
            R.drawable.wood_12, R.drawable.wood_13, R.drawable.wood_14, R.drawable.wood_15, R.drawable.wood_16,
            R.drawable.wood_17, R.drawable.wood_18, R.drawable.wood_19, R.drawable.wood_20, R.drawable.wood_21,
            R.drawable.wood_22, R.drawable.wood_23, R.drawable.wood_24, R.drawable.wood_25, R.drawable.wood_26
    };
    public int[] fireAlphabets4 = {R.drawable.z_1,
            R.drawable.z_2, R.drawable.z_3, R.drawable.z_4, R.drawable.z_5, R.drawable.z_6,
            R.drawable.z_7, R.drawable.z_8, R.drawable.z_9, R.drawable.z_10, R.drawable.z_11,
            R.drawable.z_12, R.drawable.z_13, R.drawable.z_14, R.drawable.z_15, R.drawable.z_16,
            R.drawable.z_17, R.drawable.z_18, R.drawable.z_19, R.drawable.z_20, R.drawable.z_21,
            R.drawable.z_22, R.drawable.z_23, R.drawable.z_24, R.drawable.z_25, R.drawable.z_26
    };
    public int[] fireAlphabets6 = {R.drawable.w_6_1,
            R.drawable.w_6_2, R.drawable.w_6_3, R.drawable.w_6_4, R.drawable.w_6_5, R.drawable.w_6_6,
            R.drawable.w_6_7, R.drawable.w_6_8, R.drawable.w_6_9, R.drawable.w_6_10, R.drawable.w_6_11,
            R.drawable.w_6_12, R.drawable.w_6_13, R.drawable.w_6_14, R.drawable.w_6_15, R.drawable.w_6_16,
            R.drawable.w_6_17, R.drawable.w_6_18, R.drawable.w_6_19, R.drawable.w_6_20, R.drawable.w_6_21,
            R.drawable.w_6_22, R.drawable.w_6_23, R.drawable.w_6_24, R.drawable.w_6_25, R.drawable.w_6_26
    };
    public int[] fireAlphabets7 = {R.drawable.w_7_1,
            R.drawable.w_7_2, R.drawable.w_7_3, R.drawable.w_7_4, R.drawable.w_7_5, R.drawable.w_7_6,
            R.drawable.w_7_7, R.drawable.w_7_8, R.drawable.w_7_9, R.drawable.w_7_10, R.drawable.w_7_11,
            R.drawable.w_7_12, R.drawable.w_7_13, R.drawable.w_7_14, R.drawable.w_7_15, R.drawable.w_7_16,
            R.drawable.w_7_17, R.drawable.w_7_18, R.drawable.w_7_19, R.drawable.w_7_20, R.drawable.w_7_21,
            R.drawable.w_7_22, R.drawable.w_7_23, R.drawable.w_7_24, R.drawable.w_7_25, R.drawable.w_7_26
    };
    public int[] fireAlphabets8 = {R.drawable.w_8_1,
            R.drawable.w_8_2, R.drawable.w_8_3, R.drawable.w_8_4, R.drawable.w_8_5, R.drawable.w_8_6,
            R.drawable.w_8_7, R.drawable.w_8_8, R.drawable.w_8_9, R.drawable.w_8_10, R.drawable.w_8_11,
            R.drawable.w_8_12, R.drawable.w_8_13, R.drawable.w_8_14, R.drawable.w_8_15, R.drawable.w_8_16,
            R.drawable.w_8_17, R.drawable.w_8_18, R.drawable.w_8_19, R.drawable.w_8_20, R.drawable.w_8_21,
            R.drawable.w_8_22, R.drawable.w_8_23, R.drawable.w_8_24, R.drawable.w_8_25, R.drawable.w_8_26
    };
    public int[] fireAlphabets9 = {R.drawable.w_9_1,
            R.drawable.w_9_2, R.drawable.w_9_3, R.drawable.w_9_4, R.drawable.w_9_5, R.drawable.w_9_6,
            R.drawable.w_9_7, R.drawable.w_9_8, R.drawable.w_9_9, R.drawable.w_9_10, R.drawable.w_9_11,
            R.drawable.w_9_12, R.drawable.w_9_13, R.drawable.w_9_14, R.drawable.w_9_15, R.drawable.w_9_16,
            R.drawable.w_9_17, R.drawable.w_9_18, R.drawable.w_9_19, R.drawable.w_9_20, R.drawable.w_9_21,
            R.drawable.w_9_22, R.drawable.w_9_23, R.drawable.w_9_24, R.drawable.w_9_25, R.drawable.w_9_26
    };
    /**
     * Full backgrounds applied when one of the first three strip tiles is tapped; the fourth entry
     * lines up with the plus tile, which the click handler never applies as a background.
     */
    public int[] firebackgrounds = {R.drawable.w_1,
            R.drawable.w_2, R.drawable.w_3, R.drawable.plus};
    /**
     * The background strip's adapter is built from this array, while clicks apply the entry at the
     * same index in firebackgrounds, so the two arrays must stay aligned by index.
     */
    public int[] smwoodbgs = {R.drawable.sm_w_1,
            R.drawable.sm_w_2, R.drawable.sm_w_3, R.drawable.plus};
    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult,
     * which is how the permission result is routed back to the save.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    /**
     * The background image view stays a child of rvlayoutcanvas, and the clear action puts it back
     * after removing every view.
     */
    public static ImageView ivwoodcanvas;
    GridView gvFonts;
    /**
     * The adapter behind the letter grid; the grid click handler reads `adapter.images`, so
     * replacing this field changes which set new stickers come from.
     */
    ListAdapter adapter;
    RelativeLayout rvlayoutcanvas, rvgv;
    StickerImageView iv_sticker;
    LinearListView lvWoods;
    DownloadAdapter backgroundAdapter;
    private DisplayImageOptions options;
    HorizontalScrollView horizontalScrollView;
    Uri shareimageUri;
    String location;
    Boolean isSaved = false;
    ImageView imageView;
    /**
     * The last canvas capture, kept so the permission callback can save the same snapshot after
     * the user answers the request.
     */
    Bitmap bitmap;
    /**
     * File URI strings of downloaded wallpapers; strip position 4 maps to index 0, position 5 to
     * index 1, and so on.
     */
    private ArrayList<String> photo = new ArrayList<String>();
    private String[] imageFileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why this runs at the
        // top of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood_art);
        gvFonts = (GridView)findViewById(R.id.gvfonts);
        adapter = new ListAdapter(this, fireAlphabets6);
        gvFonts.setAdapter(adapter);
        ivwoodcanvas = (ImageView)findViewById(R.id.ivwoodcanvas);
        rvlayoutcanvas = (RelativeLayout)findViewById(R.id.rvlayoutcanvas);
        lvWoods = (LinearListView) findViewById(R.id.list);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.list_layout);
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        // The image loader is set up with default configuration each time the activity is created.
        ImageLoader.getInstance().init(config);
        rvgv = (RelativeLayout)findViewById(R.id.rvgv);
        // The letter panel starts hidden; the edit button reveals it.
        rvgv.setVisibility(View.INVISIBLE);
        // The wallpaper list is read in the background behind a progress dialog, so startup does
        // not block on the file system.
        new WoodArt.MyGalleryAsy().execute();
        lvWoods.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Item 3 is the "plus" tile, items after it are downloaded wallpapers
                if (position == 3) {
                    startActivity(new Intent(WoodArt.this, BackgroundsFetch.class).putExtra("ArrayName", "Wood Art"));
                } else if (position < 3) {
                    // Positions 0 to 2 apply the full background at the same index, e.g. position
                    // 2 sets w_3.
                    ivwoodcanvas.setImageResource(firebackgrounds[position]);
                } else {
                    // For a downloaded wallpaper the list offset is 4, so position 6 loads
                    // photo.get(2); the strip is then hidden because a wallpaper has been picked.
                    Glide.with(WoodArt.this).load(photo.get(position - 4)).centerCrop().placeholder(R.drawable.error).error(R.drawable.error).into(ivwoodcanvas);
                    horizontalScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });
        gvFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (iv_sticker != null) {
                    iv_sticker.setControlsVisibility(false);
                }
                // Every tap adds a new sticker and leaves earlier ones on the canvas; only the
                // newest one is kept in iv_sticker.
                iv_sticker = new StickerImageView(WoodArt.this);
                // The position indexes the current adapter's letter set, so the set last chosen in
                // the font dialog decides which letter is drawn.
                iv_sticker.setImageDrawable(getResources().getDrawable(adapter.images[position]));
                rvlayoutcanvas.addView(iv_sticker);
                iv_sticker.setControlsVisibility(false);
            }
        });
        // Tapping empty canvas hides the control items of the most recently added sticker, and
        // does nothing if no sticker has been added yet.
        rvlayoutcanvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iv_sticker != null) {
                    iv_sticker.setControlItemsHidden(true);
                }
            }
        });
    }

    /**
     * Appends a file URI string to `photo` for each file whose name starts with "w" in the
     * wallpaper folder. It never clears the list, so callers that want a fresh listing must clear
     * it first. Any exception is swallowed, which leaves `photo` holding whatever was added before
     * the failure.
     */
    private void readImage() {
        try {
            String lvl1 = "StylishNameMaker/DownloadWallpapers";
            // checkPath creates only the last folder level with mkdir, which fails when the parent
            // folder is missing; the mkdirs below creates both levels in that case.
            File file = checkPath(Environment.getExternalStorageDirectory(), lvl1);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Entries are stored as file URI strings with a trailing slash before the file name,
            // the form Glide is given in the strip click handler.
            String path = Uri.fromFile(file).toString() + "/";
            if (file.isDirectory()) {
                imageFileList = file.list();
                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {
                        // file.list() returns null when the folder cannot be listed, hence the
                        // null check; names not starting with "w" are skipped.
                        if (imageFileList[i].startsWith("w")) {
                            photo.add(path + imageFileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {}
    }
    /**
     * Resolves lvl2 under pathLvl1 and tries a single-level mkdir if it does not exist; the File
     * is returned whether or not creation worked.
     */
    private static File checkPath(File pathLvl1, String lvl2) {
        File pathLvl2 = new File(pathLvl1, lvl2);
        if (!pathLvl2.exists()) {
            pathLvl2.mkdir();
        }
        return pathLvl2;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the bytes
     * actually read each time. Neither stream is closed here, so the caller owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
        /**
         * Runs readImage on a worker thread while a progress dialog covers the screen; the dialog
         * is created in onPreExecute on the UI thread and dismissed in onPostExecute once the list
         * is filled.
         */
        public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(WoodArt.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            readImage();
            return  null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
        }
    }
    public void onFireArtClick(View v)
    {
        switch(v.getId())
        {
            case R.id.btnbgs:
                // Clearing before the reread keeps `photo` in step with the folder, so files
                // downloaded since the last read are included and none is listed twice.
                photo.clear();
                readImage();
                backgroundAdapter = new DownloadAdapter(this, smwoodbgs, photo);
                // Set to 4, the number of built-in tiles in smwoodbgs.
                backgroundAdapter.noOfStoredImages = 4;
                lvWoods.setAdapter(backgroundAdapter);
                // The strip toggles; opening it hides the letter panel so only one panel shows at
                // a time. If the strip is GONE, neither branch runs and it stays hidden.
                if (horizontalScrollView.getVisibility() == View.VISIBLE) {
                    horizontalScrollView.setVisibility(View.INVISIBLE);
                } else if (horizontalScrollView.getVisibility() == View.INVISIBLE) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    rvgv.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnEdit:
                // Mirror of the strip toggle: opening the letter panel hides the background strip.
                if (rvgv.getVisibility() == View.VISIBLE) {
                    rvgv.setVisibility(View.INVISIBLE);
                } else if (rvgv.getVisibility() == View.INVISIBLE) {
                    rvgv.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnClear:
                // removeAllViews also removes the background view along with every sticker, so it
                // is added back and reset to the first built-in background.
                rvlayoutcanvas.removeAllViews();
                rvlayoutcanvas.addView(ivwoodcanvas);
                ivwoodcanvas.setImageResource(R.drawable.w_1);
                break;
            case R.id.btnShare:
                gvFonts.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.INVISIBLE);
                // The network check runs before the saved-image check, so with no connection the
                // user is told about the network even when nothing has been saved yet.
                if (!isconnected()) {
                    Toast.makeText(WoodArt.this, "No Network Connection", Toast.LENGTH_LONG).show();
                } else if (shareimageUri == null) {
                    Toast.makeText(WoodArt.this, "First Save Image Then Share", Toast.LENGTH_LONG).show();
                } else {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TITLE, "Stylish Name Maker");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                    // Read access is granted so the app chosen in the chooser can open the saved
                    // file behind shareimageUri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                    startActivity(Intent.createChooser(share, "Share image via :"));
                }
                break;
            case R.id.btnFont:
                LayoutInflater inflater = (LayoutInflater) getSystemService(WoodArt.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.fontstyles, null);
                final ImageView alpha1 = (ImageView) layout.findViewById(R.id.btnAlpha1);
                final ImageView alpha2 = (ImageView) layout.findViewById(R.id.btnAlpha2);
                final ImageView alpha3 = (ImageView) layout.findViewById(R.id.btnAlpha3);
                final ImageView alpha4 = (ImageView) layout.findViewById(R.id.btnAlpha4);
                final ImageView alpha5 = (ImageView) layout.findViewById(R.id.btnAlpha5);
                final ImageView alpha6 = (ImageView) layout.findViewById(R.id.btnAlpha6);
                // Each preview shows the first letter of the set its button selects: alpha1 maps to
                // fireAlphabets6, alpha2 to 8, alpha3 to 9, alpha4 to 4, alpha5 to 7 and alpha6 to 1.
                alpha1.setImageResource(R.drawable.w_6_1);
                alpha2.setImageResource(R.drawable.w_8_1);
                alpha3.setImageResource(R.drawable.w_9_1);
                alpha4.setImageResource(R.drawable.z_1);
                alpha5.setImageResource(R.drawable.w_7_1);
                alpha6.setImageResource(R.drawable.wood_1);
                // The dialog uses the inflated layout as its content and can be closed with back
                // or an outside tap, leaving the current letter set unchanged.
                final AlertDialog fontDialog = new AlertDialog.Builder(this).setView(layout).create();
                fontDialog.setCancelable(true);
                fontDialog.show();
                // Each preview replaces `adapter` with a new ListAdapter for its set, installs it
                // on the grid and closes the dialog; stickers already on the canvas keep their
                // letters.
                alpha1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets6);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                alpha2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets8);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                alpha3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets9);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                alpha4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets4);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                alpha5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets7);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                alpha6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter = new ListAdapter(WoodArt.this, fireAlphabets1);
                        gvFonts.setAdapter(adapter);
                        fontDialog.dismiss();
                    }
                });
                break;
            case R.id.btnSaved:
                // The newest sticker's controls are switched off before the capture, the same call
                // the grid handler makes on the previous sticker before adding a new one.
                if (iv_sticker != null) {
                    iv_sticker.setControlsVisibility(false);
                }
                rvgv.setVisibility(View.INVISIBLE);
                horizontalScrollView.setVisibility(View.INVISIBLE);
                // The drawing cache is switched on only for the capture; the bitmap is taken
                // before the cache is disabled, because disabling it destroys the cache.
                rvlayoutcanvas.setDrawingCacheEnabled(true);
                Bitmap cache = rvlayoutcanvas.getDrawingCache();
                // getDrawingCache can return null, for example when the layout has no size, and
                // that case is reported below instead of being saved.
                Bitmap canvasView = cache == null ? null : Bitmap.createBitmap(cache);
                rvlayoutcanvas.setDrawingCacheEnabled(false);
                bitmap = canvasView;
                if (bitmap == null) {
                    Toast.makeText(WoodArt.this, "First Enter Image then Save", Toast.LENGTH_SHORT).show();
                    break;
                }
                else {
                    // Up to API 21 the image is saved at once, with no runtime permission check.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            saveImage(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                    // Above API 21 the save runs only when write permission is held; otherwise
                    // permission is requested and the save continues in onRequestPermissionsResult
                    // with the same `bitmap`.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (ContextCompat.checkSelfPermission(WoodArt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                saveImage(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If the user has already declined once, a toast explains the request.
                        if (ContextCompat.checkSelfPermission(WoodArt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(WoodArt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(WoodArt.this, "Write External Storage Permission Needed", Toast.LENGTH_SHORT).show();
                            }
                            ActivityCompat.requestPermissions(WoodArt.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_PERMISSION_CODE);
                        }
                    }
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_PERMISSION_CODE:
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial just like an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        saveImage(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(WoodArt.this, "Write External Storage Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back asks for confirmation; only "Yes" finishes the activity, while "No", back or an
        // outside tap close the dialog and keep the canvas.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(" Do You Really want to Exit Studio");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog ad = builder.create();
        ad.setCancelable(true);
        ad.show();
    }
    private boolean isSdPresent() {
        // True only for the MEDIA_MOUNTED state; read-only or absent storage sends saveImage to
        // the app's internal files folder.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    private boolean isconnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as not
        // connected.
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected.
        if (innfo != null && innfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    private void saveImage(Bitmap toSavebmp) throws IOException {
        String location;
        // The folder is created under external storage when it is mounted, otherwise under
        // getFilesDir(); this local `location` hides the field of the same name.
        if (isSdPresent()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/StylishNameMaker/Pictures");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            location = Environment.getExternalStorageDirectory() + "/StylishNameMaker/Pictures";
        } else {
            try {
                File myNewFolder = new File(getFilesDir() + "/StylishNameMaker/Pictures");
                if (!myNewFolder.exists()) {
                    myNewFolder.mkdirs();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            location = getFilesDir() + "/StylishNameMaker/Pictures";
        }
        Calendar currentDate = Calendar.getInstance();
        // The name is built from two-digit day, short month name, four-digit year, then hour,
        // minute and second joined by hyphens; two saves in the same second get the same name, and
        // the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss");
        String dateNow = formatter.format(currentDate.getTime());
        File file = new File(location + "/" + dateNow + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            toSavebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // shareimageUri always points to the most recent written save, and this is the image
            // btnShare sends.
            shareimageUri = Uri.fromFile(file);
            Toast.makeText(getApplicationContext(), "Work Successfully saved in " + location, Toast.LENGTH_LONG).show();
            isSaved = true;
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is reported here; an IOException from close propagates to
            // the caller, which prints the stack trace, and in that case shareimageUri is not
            // updated.
            Toast.makeText(getApplicationContext(), e.toString() + "Error", Toast.LENGTH_LONG).show();
        }
    }
}
