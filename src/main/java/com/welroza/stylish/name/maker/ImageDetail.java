/*
 * Shows one picture full screen and offers delete, share and edit actions on it. The picture comes
 * from intent extras. A "picked_img_url" address is drawn straight into the view with Glide, while
 * an "ImgUrl" address is loaded with Universal Image Loader and its bitmap is kept for the edit
 * action. Edit passes that bitmap into the static image view of the calling screen named by the
 * "Activity" extra, then closes. Share and delete both treat the path part of the "ImgUrl" address
 * as a local file.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

public class ImageDetail extends Activity {
    private ArrayList<String> photo = new ArrayList<String>();
    private String imgUrl = null;
    private String url = null;
    Bitmap bitmap;
    /**
     * Static, so it refers to the view of the most recently created instance and outlives the
     * activity that set it.
     */
    public static ImageView mainImageView;
    public static boolean deleted = false;
    private Button deleteBtn;
    ImageView btEdit;
    String activityName;
    String abcValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_detail);
        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        btEdit = (ImageView) findViewById(R.id.btnEdit);
        imgUrl = getIntent().getStringExtra("ImgUrl");
        activityName=getIntent().getStringExtra("Activity");
        abcValue=getIntent().getStringExtra("abc");

        // Any "abc" extra hides the edit button. INVISIBLE keeps the button's space in the layout,
        // unlike GONE.
        if (abcValue!=null)
            btEdit.setVisibility(View.INVISIBLE);
        else if(abcValue==null)
            btEdit.setVisibility(View.VISIBLE);

        url = getIntent().getStringExtra("picked_img_url");
        // This path only draws the image and never sets bitmap, so when the picture comes from
        // this extra alone, the edit action has nothing to pass on.
        if (url!= null){
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .into(mainImageView)
            ;
        }

            // Loaded independently of the Glide request above; if both extras are present,
            // whichever load finishes last ends up in the view.
            if (imgUrl != null) {

                ImageLoader.getInstance().
                        loadImage(imgUrl,
                                BitmapScaler.getDisplayImageOptions(true),
                                new ImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        // A failed load leaves bitmap null, so the edit action
                                        // stays inert.
                                        PhotoConstant.errorAlert(ImageDetail.this);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        mainImageView.setImageBitmap(loadedImage);
                                        bitmap = loadedImage;
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {


                                    }
                                });
            }

    }

    /**
     * A network that is still connecting counts as connected, so a share can start before the link
     * is fully up.
     */
    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        if (innfo != null && innfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only for the plain mounted state; a read-only mount reports a different state
     * and gives false.
     */
    public static boolean isSdPresent() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    Uri shareimageUri;

    /**
     * Dispatches on the clicked view's id; any id that matches no case does nothing.
     */
    public void onClickedd(View v) {
        switch (v.getId()) {
            case R.id.deleteBtn:
                deleted();
                break;
            case R.id.btnShare:

                // Sharing is blocked offline even though the file is local. The early return here,
                // and the break inside the else, both keep control from falling through into the
                // edit case.
                if(!isconnected()){
                    Toast.makeText(ImageDetail.this, "No Network Connection", Toast.LENGTH_LONG).show();
                    return;
                }
                else
                {
                    final File f=new File(Uri.parse(imgUrl).getPath());
                    shareimageUri=Uri.fromFile(f);

                Intent share=new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TITLE,"Stylish Name Maker");
                share.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");

                    // The read-grant flag lets the receiving app open the attached URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    share.putExtra(Intent.EXTRA_STREAM,shareimageUri);
                    startActivity(Intent.createChooser(share, "Share image via :"));

                    break;
                }

            case R.id.btnEdit:
                // Needs the "Activity" extra to be non-null. Only one name can match. For any
                // other value, or before the picture has loaded, the activity stays open and
                // nothing is handed over.
                if (bitmap == null)
                    break;
                if (activityName.equals("WorkSpace")){
                    WorkSpaceActivity.ivmain.setImageBitmap(bitmap);

                    finish();
                }

                if (activityName.equals("DpArt")){
                    DpArt.ivcanvas.setImageBitmap(bitmap);

                    finish();
                }

                if (activityName.equals("FireArt")){
                    FireArt.ivcanvas.setImageBitmap(bitmap);
                    finish();
                }

                    if (activityName.equals("WoodArt")){
                        WoodArt.ivwoodcanvas.setImageBitmap(bitmap);
                        finish();
                    }
                break;


        }
    }

    /**
     * Nothing is removed until Yes is pressed; Cancel only closes the dialog.
     */
    private void deleted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageDetail.this);
        builder.setTitle("remove");
        builder.setMessage("Removed");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                File fdelete = new File(Uri.parse(imgUrl).getPath());
                // File.delete returns false instead of throwing when the file is missing or cannot
                // be removed; that leads to the error toast and keeps the screen open.
                if (fdelete.delete()) {

                    // RESULT_OK lets the caller tell that a file was removed.
                    ImageDetail.this.setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        Dialog alert = builder.create();
        alert.show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the named package is not installed, and
     * the catch turns that into false.
     */
    private boolean checkFbInstalled() {
        boolean app_installed = false;
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return app_installed;
    }

}
