/*
 * Edits a name picture on one screen: a background image fills a layout, and the user types text
 * that is added on top as a movable text sticker. Frame and bracelet backgrounds come from two
 * sources: built-in drawables, and files in a download folder on external storage that is scanned
 * into two lists. The shared sticker field is the one the size, font and colour buttons act on.
 * Save captures the layout into a PNG, asking for the storage permission when the device needs it.
 * Share then sends the last saved file.
 */
package com.welroza.stylish.name.maker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * One click handler, onItemClick, serves every toolbar button and switches on the view id. The
 * field stickerTextView is null until text is added, and most buttons check it first.
 */
public class WorkSpaceActivity extends AppCompatActivity {

    SeekBar sbSize;
    StickerTextView stickerTextView;
    RelativeLayout rv;
    /**
     * Static, so the text dialog and its input box stay reachable from outside this instance; they
     * are replaced each time the text button is pressed.
     */
    public static AlertDialog alertDialog;
    public static EditText userInput;
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    /**
     * Set to true after a successful save; nothing in this class reads it back.
     */
    Boolean isSaved = false;
    LinearListView lvBracelets;
    /**
     * Holds the capture taken by Save, so onRequestPermissionsResult can write the same image once
     * the permission is granted.
     */
    Bitmap bitmap;
    /**
     * Stays null until saveImage has written a file, and Share refuses to run while it is null.
     */
    Uri shareimageUri;
    GridView gv;
    ImageView imageView;
    /**
     * Static handle to the background image view; Clear re-adds this same view after emptying the
     * layout.
     */
    public static ImageView ivmain;
    RelativeLayout ivlayout;
    TextView tvAppname;
    public Typeface fonts[];
    private DisplayImageOptions options;
    String location;
   private String[] imageFileList;

    DownloadAdapter braceletAdapter, frameAdapter;

    /**
     * Paths of downloaded bracelet files, as file URIs, filled by readImage.
     */
    private ArrayList<String> photo = new ArrayList<String>();
    HorizontalScrollView horizontalScrollView;
    /**
     * Paths of downloaded frame or background files, as file URIs, filled by readFrameImage.
     */
    private ArrayList<String> frames = new ArrayList<String>();

    /**
     * Full-size frame drawables indexed by list position 0 to 17; the last entry is the plus tile,
     * which is never shown from this array because position 18 opens the download screen instead.
     */
    int[] images={R.drawable.f1,R.drawable.f2,R.drawable.f3,R.drawable.f4,R.drawable.f5,
                    R.drawable.f6,R.drawable.f7,R.drawable.f8,R.drawable.f9,R.drawable.f10,
                    R.drawable.f11,R.drawable.f12,R.drawable.f13,R.drawable.f14,R.drawable.f15,
                    R.drawable.f16,R.drawable.f17,R.drawable.f18,R.drawable.plus
                    };
    /**
     * Thumbnails shown in the frame strip, parallel to images: 19 entries, with the plus tile at
     * index 18.
     */
    int[] smimages={R.drawable.sm_f1,R.drawable.sm_f2,R.drawable.sm_f3,R.drawable.sm_f4,R.drawable.sm_f5,
            R.drawable.sm_f6,R.drawable.sm_f7,R.drawable.sm_f8,R.drawable.sm_f9,R.drawable.sm_f10,
            R.drawable.sm_f11,R.drawable.sm_f12,R.drawable.sm_f13,R.drawable.sm_f14,R.drawable.sm_f15,
            R.drawable.sm_f16,R.drawable.sm_f17,R.drawable.sm_f18,R.drawable.plus
    };

    /**
     * Full-size bracelet drawables for positions 0 to 14, with the plus tile at index 15.
     */
    int[] bracelets={R.drawable.b1,R.drawable.b2,R.drawable.b3,R.drawable.b4,R.drawable.b5,
            R.drawable.b6,R.drawable.b7,R.drawable.b8,R.drawable.b9,R.drawable.b10,
            R.drawable.b11,R.drawable.b12,R.drawable.b13,R.drawable.b14,R.drawable.b15,
            R.drawable.plus
    };
    /**
     * Bracelet thumbnails parallel to bracelets: 16 entries, so downloaded bracelets start at list
     * position 16.
     */
    int[] smbracelets={R.drawable.sm_1,R.drawable.sm_2,R.drawable.sm_3,R.drawable.sm_4,R.drawable.sm_5,
            R.drawable.sm_6,R.drawable.sm_7,R.drawable.sm_8,R.drawable.sm_9,R.drawable.sm_10,
            R.drawable.sm_11,R.drawable.sm_12,R.drawable.sm_13,R.drawable.sm_14,R.drawable.sm_15,
            R.drawable.plus
    };

    /**
     * Sets up the screen, starts the background scan of the download folder, and shows frame f12
     * as the default background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_space);
        // Universal Image Loader has to be initialised before any code uses its singleton, so this
        // runs before the views and adapters are created.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        ImageLoader.getInstance().init(config);
        ivmain = (ImageView) findViewById(R.id.ivMain);
        ivlayout = (RelativeLayout) findViewById(R.id.ivlayout);
        lvBracelets = (LinearListView) findViewById(R.id.list_items);
        horizontalScrollView=(HorizontalScrollView)findViewById(R.id.list_layout);
        // Runs readImage and readFrameImage off the main thread behind a progress dialog, so both
        // lists are filled once at start-up.
        new MyGalleryAsy().execute();

        tvAppname = (TextView) findViewById(R.id.tvAppName);
        tvAppname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/waltograph42.ttf"));
        ivmain.setImageResource(R.drawable.f12);

        rv = (RelativeLayout) findViewById(R.id.ivlayout);
        // Tapping the empty picture area calls setControlItemsHidden(true), but only when some
        // text has been added.
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerTextView!=null)
                {
                    StickerView.setControlItemsHidden(true);
                }

            }
        });

    }

    /**
     * Static, so the last picked text colour seeds the colour picker again, even in a new instance
     * of this activity.
     */
    public static int color = Color.RED;

    ColorPickerDialog colorPickerDialog;

    /**
     * Returns the child File of pathLvl1 named lvl2, calling mkdir first if it does not exist.
     * mkdir creates only the last level, so the parent must already exist for the call to succeed.
     */
    private static File checkPath(final File pathLvl1, final String lvl2) {
        final File pathLvl2 = new File(pathLvl1, lvl2);
        if (!pathLvl2.exists()) {
            pathLvl2.mkdir();
        }
        return pathLvl2;
    }


    /**
     * Appends to photo the file URI of each entry in the download folder whose name starts with
     * "c" or a digit from 1 to 9. Any exception is swallowed, so a missing or unreadable folder
     * simply leaves the list unchanged.
     */
    private void readImage() {
        try {
            final String lvl1 = "StylishNameMaker/DownloadWallpapers";
            File file = checkPath(Environment.getExternalStorageDirectory(), lvl1);
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = Uri.fromFile(file).toString() + "/";
            if (file.isDirectory()) {
                imageFileList = file.list();
                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {
                        // Names starting with "0", or with any letter other than "c", are not
                        // listed here.
                        if (imageFileList[i].startsWith("c") || imageFileList[i].startsWith("1") || imageFileList[i].startsWith("2") || imageFileList[i].startsWith("3") || imageFileList[i].startsWith("4") || imageFileList[i].startsWith("5") || imageFileList[i].startsWith("6") || imageFileList[i].startsWith("7") || imageFileList[i].startsWith("8") || imageFileList[i].startsWith("9")) {
                            photo.add(path + imageFileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same scan as readImage over the same folder, but it keeps names starting with "p" or "bg"
     * and appends them to frames.
     */
    private void readFrameImage() {
        try {
            final String lvl1 = "StylishNameMaker/DownloadWallpapers";
            File file = checkPath(Environment.getExternalStorageDirectory(), lvl1);
            if (!file.exists()) {
                file.mkdirs();
            }
            String path = Uri.fromFile(file).toString() + "/";
            if (file.isDirectory()) {
                imageFileList = file.list();
                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {
                        // The folder is shared with bracelets, so the first letters of a file name
                        // decide which list it belongs to.
                        if (imageFileList[i].startsWith("p")||imageFileList[i].startsWith("bg")) {
                            frames.add(path + imageFileList[i]);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wired from the layout by view id, so a new button needs its own case here.
     */
    public void onItemClick(View view) {
        switch (view.getId()) {

            // Removes every sticker by emptying the layout, then puts the background view back and
            // resets it to f12. Setting stickerTextView to null makes the text buttons show their
            // prompt again.
            case R.id.btnClear:
                ivlayout.removeAllViews();
                ivlayout.addView(ivmain);
                ivmain.setImageResource(R.drawable.f12);
                stickerTextView = null;
                break;
            case R.id.btnFrames:

                if(stickerTextView!=null)
                {
                    StickerView.setControlItemsHidden(true);
                }
                horizontalScrollView.setVisibility(View.VISIBLE);

                // The list is cleared before it is scanned again, so files downloaded since the
                // last visit appear and old entries are not repeated.
                frames.clear();

                readFrameImage();

                // The adapter gets the thumbnail array plus the file list; noOfStoredImages tells
                // it how many leading rows are built-in, here all 19 entries of smimages.
                frameAdapter = new DownloadAdapter(this, smimages,frames);
                frameAdapter.noOfStoredImages = 19;
                lvBracelets.setAdapter(frameAdapter);

                lvBracelets.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        String lvl2 = "StylishNameMaker/DownloadWallpapers/zzz.png";
                        File file = checkPath(Environment.getExternalStorageDirectory(), lvl2);
                        Uri.fromFile(file).toString();
                        // The last built-in item opens the download screen; later items are downloaded files
                        if (position == 18) {
                            startActivity(new Intent(WorkSpaceActivity.this, BackgroundsFetch.class).putExtra("ArrayName", "Frames"));

                        }
                        else if(position<18)
                        {
                            ivmain.setImageResource(images[position]);
                        }
                        else {
                            // Downloaded rows follow the 19 built-in thumbnails, so position 20
                            // loads frames.get(1), and position 19 loads the first downloaded
                            // frame.
                            Glide.with(WorkSpaceActivity.this).load(frames.get(position - 19)).centerCrop()
                                    .placeholder(R.drawable.error)
                                    .error(R.drawable.error)
                                    .into(ivmain);

                        }
                        horizontalScrollView.setVisibility(View.INVISIBLE);

                    }
                });

                break;

            // Same flow as Frames, using the bracelet arrays, the photo list and an offset of 16.
            case R.id.btnBracelet:
                if(stickerTextView!=null)
                {
                    StickerView.setControlItemsHidden(true);
                }

                horizontalScrollView.setVisibility(View.VISIBLE);
                photo.clear();
                readImage();
                // The built-in count of 16 must equal smbracelets.length, or positions would no
                // longer line up with the photo list.
                braceletAdapter = new DownloadAdapter(this, smbracelets,photo);
                braceletAdapter.noOfStoredImages = 16;
                lvBracelets.setAdapter(braceletAdapter);

                lvBracelets.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        String lvl2 = "StylishNameMaker/DownloadWallpapers/zzz.png";
                        File file = checkPath(Environment.getExternalStorageDirectory(), lvl2);
                        Uri.fromFile(file).toString();
                        // The last built-in item opens the download screen; later items are downloaded files
                        if (position == 15) {
                            startActivity(new Intent(WorkSpaceActivity.this, BackgroundsFetch.class).putExtra("ArrayName", "Bracelets"));

                        }
                        else if(position < 15)
                        {
                            ivmain.setImageResource(bracelets[position]);
                        }
                        else {
                            // Position 16 maps to photo.get(0) and position 17 to photo.get(1);
                            // Glide shows the error drawable while loading and on failure.
                            Glide.with(WorkSpaceActivity.this).load(photo.get(position - 16)).centerCrop()
                                    .placeholder(R.drawable.error)
                                    .error(R.drawable.error)
                                    .into(ivmain);

                        }

                        horizontalScrollView.setVisibility(View.INVISIBLE);
                    }
                });

                break;

            // Opens a dialog with a seek bar that changes the text size of the current sticker;
            // without a sticker it only shows a toast.
            case R.id.btnsize:


                if(stickerTextView!=null)
                {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.seek_bar,
                            (ViewGroup) findViewById(R.id.sbSize));
                    AlertDialog sizeDialog = new AlertDialog.Builder(this).setView(layout).create();
                    sizeDialog.setTitle("Text Size");
                    sizeDialog.setCancelable(true);
                    sizeDialog.show();

                    sbSize = (SeekBar) layout.findViewById(R.id.sbSize);
                    if (sbSize != null) {
                        // A progress range of 0 to 400 gives text sizes from 5 to 405, because of
                        // the +5 offset applied when the bar moves.
                        sbSize.setMax(400);
                        // Seeds the bar from the current sticker text size, less the offset below.
                        sbSize.setProgress((int) stickerTextView.getTextize() - 5);
                    }
                    sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            stickerTextView.getTextize();
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Progress 25 gives a text size of 30; in the other direction, a
                            // sticker of size 30 seeds the bar at 25.
                            stickerTextView.setTextSize(progress + 5);
                        }
                    });
                    sizeDialog.setView(sbSize);
                }
                else
                {
                    Toast.makeText(this, "First Add text Then Select Font", Toast.LENGTH_LONG).show();
                }

                break;
            // Shows a dialog with an input box; Add creates a new sticker only when the box is not
            // empty, and Cancel just closes the dialog.
            case R.id.btnwriteText:


                if(stickerTextView!=null)
                {
                    StickerView.setControlItemsHidden(true);
                }


                LayoutInflater li = LayoutInflater.from(WorkSpaceActivity.this);
                View promptsView = li.inflate(R.layout.edit_text, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setView(promptsView);
                userInput = (EditText) promptsView.findViewById(R.id.et1);
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(alertDialog.getWindow().getAttributes());
                lp.gravity = Gravity.CENTER;
                ImageView btnAdd = (ImageView) promptsView.findViewById(R.id.btnAdd);
                ImageView btnCancel = (ImageView) promptsView.findViewById(R.id.btncancel);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty input leaves the dialog open and adds nothing.
                        if(userInput.getText().length()!=0)
                        {
                            if(stickerTextView!=null)
                            {
                                StickerView.setControlItemsHidden(true);
                            }

                            // Each Add creates a new sticker and makes it the current one; earlier
                            // stickers stay in the layout, but the size, font and colour buttons
                            // act only on this newest one.
                            stickerTextView = new StickerTextView(WorkSpaceActivity.this);
                            stickerTextView.setText(userInput.getText().toString());
                            rv.addView(stickerTextView);
                            alertDialog.dismiss();

                        }

                    }


                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                break;

            // Shows the font strip for the current sticker; selecting a font closes the strip
            // again.
            case R.id.btnFont:
                if(stickerTextView==null)
                {
                    Toast.makeText(this, "First Add text Then Select Font", Toast.LENGTH_LONG).show();
                }
                else
                {

                    StickerView.setControlItemsHidden(true);

                    horizontalScrollView.setVisibility(View.VISIBLE);

                    // A new adapter is built on each press and held final so the click listener
                    // below can read its fonts array.
                    final FontsAdapter fontsAdapter = new FontsAdapter(this);
                    lvBracelets.setAdapter(fontsAdapter);
                    lvBracelets.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(LinearListView parent, View view, int position, long id) {
                            // stickerTextView can become null through Clear while the strip is
                            // still open, so it is checked again here.
                            if(stickerTextView==null)
                            {
                                Toast.makeText(WorkSpaceActivity.this, "First Add text Then Select Font", Toast.LENGTH_LONG).show();
                                horizontalScrollView.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                // position indexes FontsAdapter.fonts, so the adapter's rows and
                                // that array must stay the same length and order.
                                stickerTextView.setFont(fontsAdapter.fonts[position]);
                                horizontalScrollView.setVisibility(View.INVISIBLE);

                            }

                        }
                    });



                }
                break;


            // Opens a colour picker with an alpha slider and hex entry, seeded with the static
            // color.
            case R.id.btncolor:
                if(stickerTextView==null)
                {
                    Toast.makeText(this, "First Add text Then Select Font", Toast.LENGTH_LONG).show();
                }
                else
                {
                    StickerView.setControlItemsHidden(true);
                    colorPickerDialog = new ColorPickerDialog(WorkSpaceActivity.this, color);
                    colorPickerDialog.setAlphaSliderVisible(true);
                    colorPickerDialog.setHexValueEnabled(true);
                    colorPickerDialog.setTitle("Color Picker Dialog");

                    colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int mColor) {
                            // Storing the pick in the static field makes it the starting colour
                            // the next time the picker opens.
                            color = mColor;
                            stickerTextView.setColor(color);
                        }
                    });

                    colorPickerDialog.show();
                }

                break;
            // Sharing needs both an active network and a file from an earlier save; otherwise it
            // shows a toast and returns without a chooser.
            case R.id.btnShare:

                if (!isconnected()) {
                    Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
                    return;
                }
                if(shareimageUri == null)
                {
                    Toast.makeText(this, "First Save Image Then Share", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent shareintent = new Intent();
                shareintent.setAction(Intent.ACTION_SEND);
                shareintent.setType("image/*");
                shareintent.putExtra(Intent.EXTRA_TITLE, "Stylish Name Maker");
                shareintent.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                // Grants read access on the image URI to the app the user picks.
                shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareintent.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                startActivity(Intent.createChooser(shareintent, "Share image via :"));

                break;
            // Captures the layout, background and stickers together, as a bitmap, then writes it
            // to a PNG.
            case R.id.btnSave:

                if(stickerTextView!=null)
                {
                    StickerView.setControlItemsHidden(true);
                }

                RelativeLayout llImage = (RelativeLayout) findViewById(R.id.ivlayout);
                // setControlItemsHidden(true) is called before the capture, and the drawing cache
                // is then turned on to take it.
                llImage.setDrawingCacheEnabled(true);
                Bitmap cache = llImage.getDrawingCache();
                // The cache is copied before the cache is turned off, so the saved image no longer
                // depends on the cache's own bitmap. A null cache, as when the layout has no size
                // yet, gives a null result.
                Bitmap resulted = cache == null ? null : Bitmap.createBitmap(cache);
                llImage.setDrawingCacheEnabled(false);
                // Stored for the permission callback, which saves this same capture if the save
                // has to wait for the user.
                bitmap = resulted;
                if (resulted == null) {
                    Toast.makeText(this, "First Enter Image then Save", Toast.LENGTH_SHORT).show();

                } else {
                    // On API level 21 and below the image is saved at once, with no runtime
                    // permission check.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            saveImage(resulted);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Above API level 21 the image is saved only if write permission is already
                    // granted; otherwise the system prompt is shown and saving continues in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (ContextCompat.
                                checkSelfPermission(
                                        WorkSpaceActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            try {
                                saveImage(resulted);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (ContextCompat
                                .checkSelfPermission(
                                        WorkSpaceActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    WorkSpaceActivity.this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // The request below follows the toast.
                                Toast.makeText(
                                        WorkSpaceActivity.this,
                                        "Write External Storage Permission Needed",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                            // The request code must match the case in onRequestPermissionsResult,
                            // or the granted result would not trigger the save.
                            ActivityCompat.requestPermissions(
                                    this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_EXTERNAL_PERMISSION_CODE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Finishes a save that was waiting on the storage permission, using the bitmap captured at
     * Save time.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_PERMISSION_CODE:
                // An empty result array, as from a cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // A save that throws IOException is only logged; both paths break, so the
                        // denied toast shows only when permission was not granted.
                        saveImage(bitmap);
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Toast.makeText(
                        WorkSpaceActivity.this,
                        "Write External Storage Permission Denied.",
                        Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }


    /**
     * Writes the bitmap as a full-quality PNG named after the current time. It uses
     * StylishNameMaker/Pictures under external storage when that storage is mounted, and under the
     * app's files directory otherwise. Only FileNotFoundException is handled here; other
     * IOExceptions go back to the caller.
     */
    private void saveImage(Bitmap toSavebmp) throws IOException {
        String location;
        // This local location hides the field of the same name, so the field is not changed by a
        // save.
        if (isSdPresent()) {
            File f = new File(
                    Environment.getExternalStorageDirectory()
                            + "/StylishNameMaker/Pictures");
            if (!f.exists()) {
                f.mkdirs();
            }
            location =
                    Environment.getExternalStorageDirectory()
                            + "/StylishNameMaker/Pictures";
        } else {
            // When creating the internal folder fails, a toast is shown, but the path below is
            // still used and opening the file may then fail.
            try {
                File myNewFolder = new File(
                        getFilesDir() + "/StylishNameMaker/Pictures");
                if (!myNewFolder.exists()) {
                    myNewFolder.mkdirs();
                }
            } catch (Exception e2) {
                Toast.makeText(
                        getApplicationContext(),
                        "Desire folder in sd card not found",
                        Toast.LENGTH_LONG)
                        .show();
                e2.printStackTrace();
            }
            location = getFilesDir() + "/StylishNameMaker/Pictures";
        }
        // The name has one-second precision, so two saves in the same second produce the same file
        // name and the second save overwrites the first.
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss");
        String today = dateFormat.format(now.getTime());
        File file = new File(
                location + "/" + today + ".png");
        try {
            // Opening the stream replaces any existing file with that name; quality 100 matters
            // little for PNG, which is lossless.
            FileOutputStream outBit = new FileOutputStream(file);
            toSavebmp.compress(Bitmap.CompressFormat.PNG, 100, outBit);
            outBit.close();
            // Assigned once the file is written, so Share never sends a file that failed.
            shareimageUri = Uri.fromFile(file);
           Toast.makeText(
                    getApplicationContext(),
                    "Work Successfully saved in " + location,
                    Toast.LENGTH_LONG)
                    .show();
            isSaved = true;
        } catch (FileNotFoundException e) {
            Toast.makeText(
                    getApplicationContext(),
                    e.toString() + "Error",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Only MEDIA_MOUNTED counts as present; read-only or removed storage sends saves to internal
     * storage.
     */
    private boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Returns false when there is no active network; a connection that is still being set up
     * counts as connected.
     */
    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        return innfo != null && innfo.isConnectedOrConnecting();
    }


    /**
     * Fills photo and frames in the background at start-up, keeping a modal progress dialog up
     * until both scans finish.
     */
    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // ProgressDialog.show already displays the dialog, so the second show call changes
            // nothing visible.
            this.dialog = ProgressDialog.show(WorkSpaceActivity.this, "", "Loading ...", true);
            this.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both scans append to the activity's lists, which the Frames and Bracelets buttons
            // later clear and fill again.
            WorkSpaceActivity.this.readImage();
            WorkSpaceActivity.this.readFrameImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.dialog.dismiss();
        }
    }

}
