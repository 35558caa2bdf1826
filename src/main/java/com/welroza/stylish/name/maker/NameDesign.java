/*
 * Composes the styled name onto a picture and exports it. onCreate builds a draggable
 * StickerTextView from the static text, color and font left by NameArt and adds it to the ivlayout
 * container. onDesignClick dispatches the toolbar buttons: add more text stickers, resize the
 * latest one, set a background drawable, solid color, frame image or cropped gallery photo on
 * ivmain, clear the container, save it or share it. Saving captures the container as a bitmap and
 * writes a PNG through saveImage, after a permission round trip through onRequestPermissionsResult
 * when needed. Sharing needs the URI that a successful save leaves in shareimageUri.
 */
package com.welroza.stylish.name.maker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.linearlistview.LinearListView;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class NameDesign extends AppCompatActivity {
    RelativeLayout rv, ivLayout;
    /**
     * This is set only by a successful saveImage and stays null until then, which is how the Share
     * button refuses to share before a save.
     */
    Uri shareimageUri;
    /**
     * This holds the sticker made in onCreate, or the one most recently added through the
     * write-text dialog; the size tool acts only on that sticker.
     */
    StickerTextView stickerTextView;
    LinearListView lvBracelets;
    HorizontalScrollView horizontalScrollView;
    /**
     * The last captured layout bitmap is kept so onRequestPermissionsResult can save it once
     * permission is granted.
     */
    Bitmap bitmap;
    TextView tvAppname;
    float tsize;
    SeekBar sbSize;
    Boolean isSaved = false;
    int color = 0;
    /**
     * These full-size backgrounds pair by index with the thumbnails in smbgs: tapping thumbnail i
     * sets bgs[i], so both arrays need the same length (14 each) and order.
     */
    int[] bgs = {
            R.drawable.bg1,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7,
            R.drawable.bg8,
            R.drawable.bg9,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg12,
            R.drawable.bg13,
            R.drawable.bg14,
            R.drawable.bg15,
    };
    int[] smbgs = {
            R.drawable.sm_bg1,
            R.drawable.sm_bg3,
            R.drawable.sm_bg4,
            R.drawable.sm_bg5,
            R.drawable.sm_bg6,
            R.drawable.sm_bg7,
            R.drawable.sm_bg8,
            R.drawable.sm_bg9,
            R.drawable.sm_bg10,
            R.drawable.sm_bg11,
            R.drawable.sm_bg12,
            R.drawable.sm_bg13,
            R.drawable.sm_bg14,
            R.drawable.sm_bg15,
    };
    /**
     * These go to the strip's adapter for the Filter button; the tapped item becomes ivmain's
     * image, drawn over its background.
     */
    int[] filters = {
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
            R.drawable.frame13,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame16,
    };
    ImageView ivmain, ivsolid;
    GridView gv;
    ColorPickerDialog colorPickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_design);
        tvAppname = (TextView) findViewById(R.id.tvAppName);
        tvAppname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/waltograph42.ttf"));
        stickerTextView = new StickerTextView(NameDesign.this);
        ivmain = (ImageView) findViewById(R.id.ivMain);
        ivsolid = (ImageView) findViewById(R.id.ivsolid);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.list_layout);
        lvBracelets = (LinearListView) findViewById(R.id.list_items);

        stickerTextView.setText(NameArt.text);
        stickerTextView.setColor(NameArt.textcolor);
        stickerTextView.setFont(NameArt.font);
        tsize = stickerTextView.getTextize();
        ivLayout = (RelativeLayout) findViewById(R.id.ivlayout);
        // ivLayout and rv refer to the same ivlayout view, so stickers added through rv are the
        // children that Clear removes and Save captures.
        rv = (RelativeLayout) findViewById(R.id.ivlayout);
        rv.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    // Tapping the container itself, outside any sticker, makes the same static
                    // StickerView.setControlItemsHidden(true) call that each tool button makes
                    // first.
                    if (stickerTextView != null) {
                        StickerView.setControlItemsHidden(true);
                    }
                }
            });

        rv.addView(stickerTextView);
    }

    public void onDesignClick(View v) {
        switch (v.getId()) {

            case R.id.btnShare: {

                // Sharing needs both a network and a saved file; the network is checked first, so
                // offline users get that message even before saving.
                if (!isconnected()) {
                    Toast.makeText(NameDesign.this, "No Network Connection", Toast.LENGTH_LONG).show();
                } else {
                    if (shareimageUri == null) {
                        Toast.makeText(NameDesign.this, "First Save Image Then Share", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TITLE, "Stylish Name Maker");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                        // The read grant lets the receiving app open the file URI produced by
                        // saveImage.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                        startActivity(Intent.createChooser(intent, "Share image via :"));
                    }
                }
            }
            break;

            case R.id.btnClear: {
                // Every child is removed, all stickers included, and only ivmain is put back,
                // keeping its current background and image.
                ivLayout.removeAllViews();
                ivLayout.addView(ivmain);

            }
            break;


            case R.id.btnSave: {
                // The call runs before capture so whatever it hides is not drawn into the bitmap.
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }

                ivLayout.setDrawingCacheEnabled(true);
                // The cache is copied before caching is switched off, because disabling it
                // discards the cached bitmap; a null cache, such as a zero-size layout gives, ends
                // in the toast below.
                Bitmap cache = ivLayout.getDrawingCache();
                Bitmap bitmapResulted = cache == null ? null : Bitmap.createBitmap(cache);
                ivLayout.setDrawingCacheEnabled(false);
                bitmap = bitmapResulted;
                if (bitmapResulted == null) {
                    Toast.makeText(NameDesign.this, "First Enter Image then Save", Toast.LENGTH_SHORT).show();
                } else {
                    // Up to API 21 the image is saved at once. Above that, it is saved only with
                    // WRITE_EXTERNAL_STORAGE granted. Otherwise the permission is requested, after a
                    // rationale toast when one is due, and saving finishes in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            saveImage(bitmapResulted);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        if (ContextCompat.checkSelfPermission(NameDesign.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                saveImage(bitmapResulted);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // This is checked again after the save attempt; when permission is
                        // missing, the answer arrives in onRequestPermissionsResult under
                        // REQUEST_EXTERNAL_PERMISSION_CODE.
                        if (ContextCompat.checkSelfPermission(NameDesign.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(NameDesign.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(NameDesign.this, "Write External Storage Permission Need to save Photos", Toast.LENGTH_SHORT).show();
                            }
                            ActivityCompat.requestPermissions(NameDesign.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_PERMISSION_CODE);
                        }
                    }
                }
            }
            break;
            case R.id.btnwriteText: {
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }
                LayoutInflater li = LayoutInflater.from(NameDesign.this);
                View dialogView = li.inflate(R.layout.edit_text, null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(NameDesign.this);
                dialog.setCancelable(true);
                dialog.setView(dialogView);
                // The dialog and its input field live in WorkSpaceActivity's static fields, which
                // the Add and Cancel listeners read back, so opening another dialog replaces them.
                WorkSpaceActivity.userInput = (EditText) dialogView.findViewById(R.id.et1);
                WorkSpaceActivity.alertDialog = dialog.create();
                WorkSpaceActivity.alertDialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(WorkSpaceActivity.alertDialog.getWindow().getAttributes());
                lp.gravity = Gravity.CENTER;
                ImageView btnAdd = (ImageView) dialogView.findViewById(R.id.btnAdd);
                ImageView btnCancel = (ImageView) dialogView.findViewById(R.id.btncancel);

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input makes Add do nothing and leaves the dialog open; otherwise
                        // the new sticker takes NameArt's static font and color, becomes the one
                        // the size tool acts on, and the dialog closes.
                        if (WorkSpaceActivity.userInput.getText().length() != 0) {
                            stickerTextView = new StickerTextView(NameDesign.this);
                            stickerTextView.setText(WorkSpaceActivity.userInput.getText().toString());
                            stickerTextView.setFont(NameArt.font);
                            stickerTextView.setColor(NameArt.textcolor);
                            rv.addView(stickerTextView);
                            WorkSpaceActivity.alertDialog.dismiss();
                        }

                    }
                });


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WorkSpaceActivity.alertDialog.dismiss();

                    }
                });
            }
            break;
            case R.id.btnGallery: {
                // The file name is made unique by the current time in milliseconds; permission
                // check, directory setup and gallery launch then run in that order, and the pick
                // returns through onActivityResult.
                new CroperinoConfig(
                        "IMG_" + System.currentTimeMillis() + ".jpg",
                        "/SampleUser/Pictures",
                        "/sdcard/SampleUser/Pictures");
                CroperinoFileUtil.verifyStoragePermissions(NameDesign.this);
                CroperinoFileUtil.setupDirectory(NameDesign.this);
                Croperino.prepareGallery(NameDesign.this);
            }
            break;


            case R.id.btnBackgrounds:
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }
                // The thumbnail strip is shown; picking one sets the matching full-size drawable
                // as ivmain's background and hides the strip again.
                horizontalScrollView.setVisibility(View.VISIBLE);
                ListAdapter adapter = new ListAdapter(this, smbgs);
                lvBracelets.setAdapter(adapter);
                lvBracelets.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        ivmain.setBackgroundResource(bgs[position]);
                        horizontalScrollView.setVisibility(View.INVISIBLE);
                    }
                });
                break;

            case R.id.btnsolidbg:
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }
                // The picker starts at the last solid color chosen, and each change replaces
                // ivmain's background, including any drawable or gallery photo set earlier.
                colorPickerDialog = new ColorPickerDialog(this, color);
                colorPickerDialog.setAlphaSliderVisible(true);
                colorPickerDialog.setHexValueEnabled(true);
                colorPickerDialog.setTitle("Color Picker Dialog");
                colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {

                        NameDesign.this.color = color;
                        ivmain.setBackgroundColor(color);
                    }
                });
                colorPickerDialog.show();
                break;

            case R.id.btnFilter:
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }
                horizontalScrollView.setVisibility(View.VISIBLE);
                // This reuses the strip and list view from Backgrounds, replacing their adapter
                // and click listener, so the strip shows only the most recently opened tool's
                // choices.
                final ListAdapter filteradapter = new ListAdapter(this, filters);
                lvBracelets.setAdapter(filteradapter);
                lvBracelets.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearListView parent, View view, int position, long id) {
                        ivmain.setImageResource(filteradapter.images[position]);
                        horizontalScrollView.setVisibility(View.INVISIBLE);
                    }
                });

                break;

            case R.id.btnsize:
                if (stickerTextView != null) {
                    StickerView.setControlItemsHidden(true);
                }
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                View layout = inflater.inflate(R.layout.seek_bar,
                        (ViewGroup) findViewById(R.id.sbSize));

                final AlertDialog sizeDialog = new AlertDialog.Builder(NameDesign.this).
                        setView(layout).create();
                sizeDialog.setTitle("Text Size");
                sizeDialog.setCancelable(true);
                sizeDialog.show();
                sbSize = (SeekBar) layout.findViewById(R.id.sbSize);
                // Progress is the text size minus 5, so sizes run from 5 to 405: a sticker at size
                // 30 starts the bar at 25, and dragging to 100 sets size 105. The int cast drops
                // any fraction first.
                sbSize.setMax(400);
                sbSize.setProgress((int) stickerTextView.getTextize() - 5);
                sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {


                        stickerTextView.getTextize();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // The size changes live on every move and applies to whichever sticker
                        // stickerTextView refers to at that moment.
                        stickerTextView.setTextSize(progress + 5);

                    }
                });
                sizeDialog.setView(sbSize);


                break;
            default:
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_PERMISSION_CODE: {
                // An empty grantResults array, as when the request is interrupted, goes to the
                // denial toast; on grant, the bitmap from the last Save is written.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        saveImage(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(NameDesign.this, "Write External Storage Permission Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;

    private void saveImage(Bitmap toSavebmp) throws IOException {
        String location;

        // The file goes to StylishNameMaker/Pictures under external storage when it is mounted,
        // otherwise under the app's private files directory; a folder that could not be created
        // shows up as the FileNotFoundException caught below.
        if (isSdPresent()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + "StylishNameMaker/Pictures");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            location = Environment.getExternalStorageDirectory() + "/" + "StylishNameMaker/Pictures";
        } else {
            File myNewFolder = null;
            try {
                myNewFolder = new File(this.getFilesDir() + "/" + "StylishNameMaker/Pictures");
                if (!myNewFolder.exists())
                    myNewFolder.mkdirs();
            } catch (Exception e1) {
                Toast.makeText(getApplicationContext(), "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }

            location = this.getFilesDir() + "/" + "StylishNameMaker/Pictures";
        }

        Calendar currentDate = Calendar.getInstance();

        // The file is named by day, month abbreviation, year and time to the second, so two saves
        // in the same second get one name and the second overwrites the first.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss");
        String dateNow = formatter.format(currentDate.getTime());
        File file = new File(location + "/" + dateNow + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect; an IOException from closing
            // reaches the callers, which print it, while only FileNotFoundException gets a toast.
            toSavebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // Share later sends this file URI, once it is written.
            shareimageUri = Uri.fromFile(file);
            Toast.makeText(getApplicationContext(), "Work Successfully saved in " + location, Toast.LENGTH_LONG).show();
            isSaved = true;
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), e.toString() + "Error", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isSdPresent() {

        // Only a read-write mount counts; a read-only card reports a different state and falls
        // back to internal storage.
        return Environment.getExternalStorageState().equals(

                Environment.MEDIA_MOUNTED);
    }

    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // No active network gives null and so false; a network that is still connecting already
        // counts as connected.
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        if (innfo != null && innfo.isConnectedOrConnecting())
            return true;
        else
            return false;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            //  Gallery
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    CroperinoFileUtil.newGalleryFile(data, NameDesign.this);
                    // Cropping starts on the temporary file the library just filled from the
                    // gallery pick, and the cropped result comes back to this method.
                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), NameDesign.this, true, 1, 1,
                            0, 0);
                }
                break;


            // Cropped image
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped temporary file is loaded as a Drawable and set as ivmain's
                    // background, replacing any drawable or solid color; a file that cannot be
                    // decoded yields null and clears the background.
                    Uri uri = Uri.fromFile(CroperinoFileUtil.getmFileTemp());

                    File file = new File(getRealPathFromURI(uri));
                    String fpath = file.getAbsolutePath();
                    Drawable d = Drawable.createFromPath(fpath);
                    ivmain.setBackground(d);
                }
                break;
        }
    }

    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        // A null cursor falls back to the URI's own path, which for a file URI is the file path;
        // otherwise the DATA column of the first row is returned.
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);

        }
        return result;
    }
}
