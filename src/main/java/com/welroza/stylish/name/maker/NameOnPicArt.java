/*
 * Builds a picture with a stylized name laid over it. On start it loads a banner ad, shows a
 * dialog for where the name will sit, and runs the crop library's gallery step. Activity results
 * then chain the steps: request 2 crops the picked image, request 3 sets the crop as ivNameonPic's
 * background and opens NameArt, and NAME_CONSTNT adds the returned name as a StickerTextView
 * placed by namePlacement(). Stickers picked from a grid dialog are added to rvimagecanvas in the
 * iv_sticker slot at counter. Save captures rvimagecanvas to a PNG and records its URI, which
 * Share then sends.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NameOnPicArt extends AppCompatActivity {

    /**
     * Request code passed with the runtime storage permission request on the Save path.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
    private AdView adview;
    Bitmap bitmap;
    Uri shareimageUri;
    /**
     * Request code for the NameArt launch; the default branch of onActivityResult matches results
     * against it.
     */
    public static final int NAME_CONSTNT = 5;
    /**
     * Index of the iv_sticker slot that the next sticker pick fills; it moves only after a name is
     * added, and never passes 9, the last slot.
     */
    int counter = 0;
    /**
     * Ten slots; the null check on iv_sticker[counter] decides whether sticker controls are hidden
     * before a capture or a new name.
     */
    StickerImageView[] iv_sticker = new StickerImageView[10];
    Boolean isSaved = false;
    RelativeLayout rvimagecanvas,rvNameLayout;
    StickerTextView stickerTextView;
    GridView gv;
    /**
     * Drawable ids shown in the sticker grid, in order; a tapped grid position indexes the
     * adapter's images array built from this one.
     */
    public int[] stickers = {R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4,
            R.drawable.s_5, R.drawable.s_6, R.drawable.s_7,R.drawable.s_8,
            R.drawable.s_9, R.drawable.s_10, R.drawable.s_11, R.drawable.a12};

    RelativeLayout rv;
    ImageView ivNameonPic,ivName;

    /**
     * Built once at construction while counter is still 0, so it does not follow later counter
     * changes.
     */
    String idcounter = "NameofPicArt" + counter;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_on_pic_art);
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // Visibility is decided once, from the network state at creation; later connectivity
        // changes do not toggle the banner.
        if (isOnline()) adLayout.setVisibility(View.VISIBLE);
        else adLayout.setVisibility(View.GONE);

        ivNameonPic = (ImageView) findViewById(R.id.ivNameonPic);
        ivName = (ImageView) findViewById(R.id.ivName);

        rvimagecanvas = (RelativeLayout) findViewById(R.id.rvimagecanvas);
        // Crop library setup runs in this order: output file name with a millisecond timestamp and
        // its folders, storage permission check, directory setup, then the gallery step whose
        // picked image is handled as request 2.
        new CroperinoConfig("IMG_" + System.currentTimeMillis() + ".jpg", "/MikeLau/Pictures", "/sdcard/MikeLau/Pictures");
        CroperinoFileUtil.verifyStoragePermissions(this);
        CroperinoFileUtil.setupDirectory(this);
        rv = (RelativeLayout) findViewById(R.id.rv);
        Croperino.prepareGallery(this);
        rvNameLayout = (RelativeLayout) findViewById(R.id.rvNameLayout);

    // Tapping the canvas hides sticker controls, but only after a name sticker has been created.
    rvimagecanvas.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stickerTextView != null)
                StickerView.setControlItemsHidden(true);
        }


    });
        LayoutInflater inflater =
                (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
       View layout = inflater.inflate(R.layout.namelayoutonpic, null);
        ImageView full=(ImageView)layout.findViewById(R.id.btnfull);
        ImageView top=(ImageView)layout.findViewById(R.id.btnTop);
        ImageView center=(ImageView)layout.findViewById(R.id.btnCenter);
        ImageView bottom=(ImageView)layout.findViewById(R.id.btnBottom);


        // Placement dialog, shown at start before any name exists; the chosen rule is kept in
        // ivName's layout params and read later by namePlacement().
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(layout);
        final AlertDialog placementDialog=builder.create();
        placementDialog.setCancelable(true);
        // Also runs when the dialog is cancelled. While stickerTextView is null, as on this first
        // showing, nothing moves and the choice waits in ivName's params until the name is added.
        placementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (stickerTextView != null)
                    stickerTextView.setLayoutParams(namePlacement());
            }
        });
        placementDialog.show();
        full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full replaces ivName's params with fresh match-parent ones, which drops any rule
                // set earlier; the other buttons add a rule to the existing params instead.
                ivName.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                placementDialog.dismiss();
            }
        });
        // Top, center and bottom each add one rule to ivName's current params and set matching
        // gravity on rvNameLayout; rules from earlier taps are not cleared.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout.LayoutParams)ivName.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rvNameLayout.setGravity(Gravity.TOP);
                placementDialog.dismiss();
            }
        });
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout.LayoutParams)ivName.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
                rvNameLayout.setGravity(Gravity.CENTER);
                placementDialog.dismiss();
            }
        });
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout.LayoutParams)ivName.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rvNameLayout.setGravity(Gravity.BOTTOM);
                placementDialog.dismiss();
            }
        });
}

    /**
     * Handles the Share, Save and Stickers buttons by view id; each branch first hides the sticker
     * and name controls that exist.
     */
    public void onNamePicArtClick(View v)
    {
        switch (v.getId()) {
            case R.id.btnShare:
                // Controls are hidden before sharing or capturing so their handles are not drawn
                // onto the canvas.
                if (stickerTextView != null)
                    StickerTextView.setControlItemsHidden(true);
                if (iv_sticker[counter] != null)
                    StickerImageView.setControlItemsHidden(true);

                // Share needs an active or connecting network; the chooser receives read
                // permission for the saved file URI through FLAG_GRANT_READ_URI_PERMISSION.
                if (!isconnected()) {
                    Toast.makeText(NameOnPicArt.this, "No Network Connection", Toast.LENGTH_LONG).show();
                } else {
                    // shareimageUri is set only by a written save, so Share needs one first in this
                    // activity's lifetime.
                    if (shareimageUri == null)
                        Toast.makeText(NameOnPicArt.this, "Save Image first to share", Toast.LENGTH_LONG).show();
                    else {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TITLE, "Stylish Name Maker");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share image via :"));
                    }
                }
                break;
            case R.id.btnSaved:
                if (stickerTextView != null)
                    StickerTextView.setControlItemsHidden(true);
                if (iv_sticker[counter] != null)
                    StickerImageView.setControlItemsHidden(true);
                // The drawing cache is enabled only for this capture; createBitmap copies it
                // because the cache is dropped when disabled on the next line. A null cache, as
                // with a zero-size canvas, gives the enter-image toast instead.
                rvimagecanvas.setDrawingCacheEnabled(true);
                Bitmap cache = rvimagecanvas.getDrawingCache();
                Bitmap bitmapResulted = cache == null ? null : Bitmap.createBitmap(cache);
                rvimagecanvas.setDrawingCacheEnabled(false);
                // bitmap keeps the latest capture, or null when the capture failed.
                bitmap=bitmapResulted;
                if (bitmapResulted == null)
                    Toast.makeText(NameOnPicArt.this, "First Enter Image then Save", Toast.LENGTH_SHORT).show();
                else {
                    // Up to API 21 WRITE_EXTERNAL_STORAGE is granted at install, so the save goes
                    // ahead with no runtime check; above it the permission is checked first.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                        // Errors reaching here are only logged; saveImage shows its own toast for
                        // failed writes.
                        try {
                            saveImage(bitmapResulted);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                        if (ContextCompat.checkSelfPermission(NameOnPicArt.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            try {
                                saveImage(bitmapResulted);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // When permission is missing, this click saves nothing; the system prompt
                        // is opened, after a toast if a rationale is due.
                        if (ContextCompat.checkSelfPermission(NameOnPicArt.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(NameOnPicArt.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(NameOnPicArt.this, "Write External Storage Permission Needed", Toast.LENGTH_SHORT).show();
                            }
                            ActivityCompat.requestPermissions(NameOnPicArt.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_PERMISSION_CODE);
                        }
                    }
                }
                break;
            case R.id.btnStickers:
                if (iv_sticker[counter] != null)
                    StickerImageView.setControlItemsHidden(true);
                if (stickerTextView != null)
                    StickerTextView.setControlItemsHidden(true);

                // Sticker grid dialog: tapping a cell creates a StickerImageView with that
                // drawable, adds it to rvimagecanvas and closes the dialog.
                LayoutInflater gvinflate = LayoutInflater.from(NameOnPicArt.this);
                View gview = gvinflate.inflate(R.layout.stickersgrid, null);
                AlertDialog.Builder gvDialog = new AlertDialog.Builder(NameOnPicArt.this);
                gvDialog.setTitle("Stickers");
                gvDialog.setCancelable(true);
                gv = (GridView) gview.findViewById(R.id.gridview);
                final ListAdapter stickerAdapter = new ListAdapter(NameOnPicArt.this, stickers);
                gv.setAdapter(stickerAdapter);
                gvDialog.setView(gview);
                final AlertDialog finalDialog = gvDialog.create();
                finalDialog.show();

                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The view goes into slot counter; another pick before the next name
                        // replaces that slot's reference, while the earlier view stays on the
                        // canvas.
                        iv_sticker[counter] = new StickerImageView(NameOnPicArt.this);
                        iv_sticker[counter].setImageDrawable(getResources()
                                .getDrawable(stickerAdapter.images[position]));

                        rvimagecanvas.addView(iv_sticker[counter]);
                        // The owner id is the slot index the view occupies.
                        iv_sticker[counter].setOwnerId(counter);

                        finalDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * True when an active network exists and is connected or connecting; getActiveNetworkInfo
     * gives null when none is active, which yields false.
     */
    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        return (innfo != null && innfo.isConnectedOrConnecting());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 2 and 3 carry the crop library's gallery and crop results; any other code falls
        // to default, which checks NAME_CONSTNT.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    CroperinoFileUtil.newGalleryFile(data, NameOnPicArt.this);
                    // Crops the temp file that the picked image was copied into; case 3 later
                    // reads that same temp file.
                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), NameOnPicArt.this, true, 1, 1, 0, 0);
                }
                break;

            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped file's path goes through getRealPathFromURI, which falls back to
                    // the URI's own path when the query gives no cursor; the image then becomes
                    // the picture background before NameArt opens for the name.
                    Uri uri = Uri.fromFile(CroperinoFileUtil.getmFileTemp());
                        File sourceFile = new File(getRealPathFromURI(uri));
                        Drawable myDrawable = Drawable.createFromPath(sourceFile.getAbsolutePath());
                    ivNameonPic.setBackground(myDrawable);
                    // NameArt's result returns with NAME_CONSTNT and is handled in the default
                    // branch.
                    startActivityForResult(new Intent(NameOnPicArt.this, NameArt.class).putExtra("NameOnPic", "NameOnPic"), NAME_CONSTNT);
                }
                break;
            default:
                // Runs when NameArt's OK returns; text, color and font are read from NameArt's
                // static fields.
                if (requestCode==NAME_CONSTNT && resultCode == Activity.RESULT_OK) {
                    if (iv_sticker[counter] != null)
                        StickerImageView.setControlItemsHidden(true);

                    stickerTextView = new StickerTextView(this);
                    stickerTextView.setText(NameArt.text);
                    stickerTextView.setColor(NameArt.textcolor);
                    stickerTextView.setFont(NameArt.font);
                    // Every name starts at the same text size, 300.
                    stickerTextView.setTextSize(300);
                    // A fresh copy from namePlacement() puts the name where the placement dialog
                    // chose, including a choice made before any name existed.
                    rvNameLayout.addView(stickerTextView, namePlacement());
                    // Moves to the next sticker slot, so the following sticker pick fills a fresh
                    // index; once all ten are taken, the last slot is reused.
                    if (counter < iv_sticker.length - 1)
                        counter++;
                    // After the increment this checks the new slot, which is non-null only when
                    // the last slot is being reused.
                    if (iv_sticker[counter] != null)
                        StickerImageView.setControlItemsHidden(true);
                    if (stickerTextView != null)
                        StickerTextView.setControlItemsHidden(true);
                }
                break;
        }
    }

    /**
     * A copy of ivName's layout params, rules included, that places the name sticker as chosen.
     */
    private RelativeLayout.LayoutParams namePlacement() {
        // Precondition: ivName must hold RelativeLayout.LayoutParams, as the cast below assumes.
        // The copy constructor picked here takes ViewGroup.LayoutParams and carries width and
        // height only, so each rule is re-added by verb index. A new object is returned on each
        // call, so the name view never shares a params instance with ivName.
        ViewGroup.LayoutParams chosen = ivName.getLayoutParams();
        RelativeLayout.LayoutParams placement = new RelativeLayout.LayoutParams(chosen);
        int[] rules = ((RelativeLayout.LayoutParams) chosen).getRules();
        for (int verb = 0; verb < rules.length; verb++)
            placement.addRule(verb, rules[verb]);
        return placement;
    }

    /**
     * Resolves a URI to a file path: with no cursor it returns the URI's path; otherwise it reads
     * the DATA column of the first row, which the cursor must have, and closes the cursor.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        String path;
        if (cursor == null) {
            path = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
            cursor.close();
            return path;
        }
        return path;
    }

    /**
     * Writes toSavebmp as a PNG named from the current time; on success it sets shareimageUri and
     * isSaved and toasts the folder, and on an IOException from opening or closing the file it
     * toasts the error instead.
     */
    private void saveImage(Bitmap toSavebmp) throws IOException {


        String folderPath;
        // External storage is used when mounted read-write; otherwise a folder under the app's
        // private getFilesDir().
        if (isSdPresent()) {

            File folder = new File(Environment.getExternalStorageDirectory() + "/StylishNameMaker/Pictures");

            if (!folder.exists()) {
                // The mkdirs result is not checked; a folder that could not be made surfaces as an
                // IOException when the file is opened below.
                folder.mkdirs();
            }

            folderPath = Environment.getExternalStorageDirectory() + "/StylishNameMaker/Pictures";

        } else {

            try {

                File myNewFolder = new File(this.getFilesDir() + "/StylishNameMaker/Pictures");

                if (!myNewFolder.exists()) {
                    myNewFolder.mkdirs();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Desire folder in sd card not found", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }


            folderPath = getFilesDir() + "/StylishNameMaker/Pictures";
        }

        Calendar currentDate = Calendar.getInstance();
        // Names have one-second resolution, so two saves within the same second target one file
        // and the later write overwrites the earlier.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss");
        String dateNow = formatter.format(currentDate.getTime());


        File file = new File(folderPath + "/"
                + dateNow + ".png");
        try {

            FileOutputStream fos = new FileOutputStream(file);

            // The quality value has no effect for PNG, which is lossless.
            toSavebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();
            // Set once the file is written, so the share URI never points at a failed save.
            shareimageUri = Uri.fromFile(file);
            Toast.makeText(getApplicationContext(), "Work Successfully saved in " + folderPath, Toast.LENGTH_LONG).show();
            isSaved = true;
        } catch (IOException e) {

            Toast.makeText(getApplicationContext(), e.toString() + "Error", Toast.LENGTH_LONG).show();

        }


    }
    /**
     * Same test as isconnected(); here it sets the ad banner's visibility at creation.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * True only when external storage is mounted read-write; a read-only mount counts as absent.
     */
    private boolean isSdPresent() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
