/*
 * Composes a display-picture image: a background shown in ivcanvas with a styled name in
 * tv_sticker over it, then saves the canvas as a PNG and shares it. On start it launches NameArt
 * for a result and lists downloaded wallpapers on a worker thread. onActivityResult copies
 * NameArt's static text, color and font onto the overlay. Button clicks go through onDpArtClick:
 * the backgrounds button rebuilds the picker from built-in thumbnails plus the downloaded files.
 * Save captures the canvas into the bitmap field and writes it, or asks for storage permission and
 * writes from the permission callback. Share needs the URI that a successful save leaves in
 * shareimageUri.
 */
package com.welroza.stylish.name.maker;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DpArt extends AppCompatActivity {
	/**
	 * Request code for the NameArt launch, matched in onActivityResult.
	 */
	public static final int NAME_CONSTNT=5;
	private ImageView[] arrayImage;
	private String[] imageFileList;
	LinearListView lvbgdpart;
	Boolean isSaved = false;
	private DisplayImageOptions options;
	/**
	 * Full-size backgrounds for picker positions 0 to 2; the entry at index 3 is the plus tile,
	 * which the click handler treats as opening BackgroundsFetch instead of drawing it.
	 */
	public  int[] Dpbgs
			= { R.drawable.dp1,R.drawable.dp2,R.drawable.dp3 ,R.drawable.plus};

	/**
	 * Thumbnails in the same order as Dpbgs, handed to DownloadAdapter as the fixed leading
	 * entries of the picker.
	 */
	public int[] smdpbgs
			= { R.drawable.sm_dp1,R.drawable.sm_dp2,R.drawable.sm_dp3 ,R.drawable.plus};
	RelativeLayout rvgv,rvNameLayout;
	StickerView stickerView;
	public static ImageView ivcanvas;
	public static AlertDialog alertDialog;
	RelativeLayout rvlayoutcanvas;
	TextView tv_sticker;
	public static EditText userInput;
	ImageView imageView;
	Bitmap bitmap;
    String onlinebuttonpressed="false";
    /**
     * Set only by saveImage after a file is written, so share sends the last saved image rather
     * than the current canvas.
     */
    Uri shareimageUri;
	String location;
	HorizontalScrollView horizontalScrollView;
	/**
	 * File URI strings of downloaded wallpapers, filled by readImage; readImage only appends, so
	 * callers that rebuild the list clear it first.
	 */
	private ArrayList<String> photo = new ArrayList<>();
	DownloadAdapter backgroundAdapter;
	public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 666;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, which is why it runs
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getSupportActionBar().hide();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dp_art);
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getApplicationContext());
		ImageLoader.getInstance().init(config);

		lvbgdpart=(LinearListView)findViewById(R.id.list_items);
		// Reads the wallpaper folder off the main thread while a progress dialog blocks the
		// screen.
		new MyGalleryAsy().execute();
		ivcanvas=(ImageView)findViewById(R.id.ivcanvas);
		rvlayoutcanvas=(RelativeLayout)findViewById(R.id.rvlayoutcanvas);
		tv_sticker=(TextView)findViewById(R.id.tvName);
		// The name is chosen first; when NameArt returns, onActivityResult applies its values to
		// tv_sticker.
		startActivityForResult(
				new Intent(DpArt.this, NameArt.class).putExtra("NameOnPic", "NameOnPic"), NAME_CONSTNT);
		rvNameLayout=(RelativeLayout)findViewById(R.id.rvNameLayout);
		horizontalScrollView=(HorizontalScrollView)findViewById(R.id.list_layout);
		rvNameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Positions map as 0 to 2 for built-in backgrounds, 3 for the plus tile, and 4 onward for
		// photo at position minus 4; for example position 5 loads photo.get(1).
		lvbgdpart.setOnItemClickListener(new LinearListView.OnItemClickListener() {
			@Override
			public void onItemClick(LinearListView parent, View view, int position, long id) {

				String lvl2= "StylishNameMaker/DownloadWallpapers/"+ "zzz"+".png" ;

				Uri imageUri;

				File f2 = checkPath(Environment.getExternalStorageDirectory(), lvl2);

				imageUri = Uri.fromFile(f2);
				String imagepath = imageUri.toString();

                if(position==3){
                    startActivity(new Intent(DpArt.this,
						BackgroundsFetch.class).putExtra("ArrayName","Dp Art"));

                }else if(position<3){
				ivcanvas.setImageResource(Dpbgs[position]);
				}else{
					Glide.with(DpArt.this).load(photo.get(position-4))
							.centerCrop()
									.placeholder(R.drawable.error)
									.error(R.drawable.error)
									.into(ivcanvas);
					// Only a downloaded background closes the picker; built-in ones leave it open.
					horizontalScrollView.setVisibility(View.GONE);
				}

			}
		});


	}
	/**
	 * Returns the child file of pathLvl1 and, when it does not exist, tries to create it as a
	 * single directory; mkdir does not create missing parents, and its result is ignored.
	 */
	static private File checkPath(File pathLvl1, String lvl2) {
		File levalfile = new File(pathLvl1, lvl2);
		if (!levalfile.exists()) {
			levalfile.mkdir();
		}
		return levalfile;
	}
	/**
	 * Lists StylishNameMaker/DownloadWallpapers on external storage and appends a URI string for
	 * every entry whose name starts with "d". Any exception is swallowed, leaving photo with
	 * whatever was added before the failure.
	 */
	private void readImage() {
		try {

			String imgName = "zzz" + ".png";
			String LVL2NAME = "StylishNameMaker/DownloadWallpapers/" + imgName;


			File f2 = checkPath(Environment.getExternalStorageDirectory(),
                    LVL2NAME);

			Uri filePath = Uri.fromFile(f2);

			String imagepathget = filePath.toString();
			String path = "StylishNameMaker/DownloadWallpapers";

			File f = checkPath(Environment.getExternalStorageDirectory(), path);
			if (!f.exists())
            {
				f.mkdirs();
			}

			// A trailing slash is added so each file name can be concatenated directly onto the
			// folder URI.
			String fivedImagepath = Uri.fromFile(f).toString() + "/";

			if (f.isDirectory()) {
				imageFileList = f.list();

				// File.list returns null on an I/O error, in which case nothing is added.
				if (imageFileList == null)

				{
				} else {
					for (int i = 0; i < imageFileList.length; i++)
					{
						if (imageFileList[i].startsWith("d")){
						photo.add(fivedImagepath + imageFileList[i]);
					}
					}

				}
			}

		} catch (Exception e) {

		}
	}
	/**
	 * Returns the plain path of the DownloadWallpapers folder, going through checkPath so the
	 * folder is created when missing.
	 */
	private static String getFolderPath() {

		String imagePath = null;

		String firstlevel = "StylishNameMaker/DownloadWallpapers";
		File f1 = checkPath(Environment.getExternalStorageDirectory(), firstlevel);
		imagePath = f1.getPath();
		return imagePath;
	}

	/**
	 * Dispatches the screen's buttons by view id.
	 */
	public void onDpArtClick(View v)
	{
		switch (v.getId()) {

			case R.id.btnbgs:
                photo.clear();
				readImage();
				// The value 4 matches the four fixed thumbnails and the position-minus-4 offset in
				// the item click handler.
				backgroundAdapter = new DownloadAdapter(DpArt.this,smdpbgs,photo);
				DownloadAdapter.noOfStoredImages=4;
				lvbgdpart.setAdapter(backgroundAdapter);

				// Each press toggles the picker between shown and hidden.
				if (horizontalScrollView.getVisibility() == View.VISIBLE) {
					horizontalScrollView.setVisibility(View.GONE);
				} else

					if (horizontalScrollView.getVisibility() == View.GONE) {
						horizontalScrollView.setVisibility(View.VISIBLE);
					}
				break;

			case R.id.btnEdit:
				// Text-entry dialog; userInput and alertDialog are static fields so the inner
				// listeners can reach them.
				final View dialogView = LayoutInflater.from(DpArt.this).inflate
						(R.layout.edit_text, null);
				final AlertDialog.Builder dialog = new AlertDialog.Builder(DpArt.this);
				dialog.setCancelable(true);
				dialog.setView(dialogView);

				userInput=(EditText)dialogView.findViewById(R.id.et1);
				alertDialog=dialog.create();
				alertDialog.show();

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window window = alertDialog.getWindow();
				lp.copyFrom(window.getAttributes());
				lp.gravity = Gravity.CENTER;

				ImageView btnAdd=(ImageView)dialogView.findViewById(R.id.btnAdd);
				ImageView btnCancel=(ImageView)dialogView.findViewById(R.id.btncancel);
				btnAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// Add replaces the overlay text but keeps the color and font that NameArt
						// set.
						tv_sticker.setText(userInput.getText().toString());
						alertDialog.dismiss();

					}
				});
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						alertDialog.dismiss();
					}
				});
				break;

			case R.id.btnSaved:
				horizontalScrollView.setVisibility(View.GONE);
				// The drawing cache is copied before it is disabled, because disabling it releases
				// the cached bitmap.
				rvlayoutcanvas.setDrawingCacheEnabled(true);
				Bitmap b = rvlayoutcanvas.getDrawingCache();
				Bitmap bitmapResulted = b == null ? null : Bitmap.createBitmap(b); //copy
				rvlayoutcanvas.setDrawingCacheEnabled(false);
				// Kept in a field so onRequestPermissionsResult can save the same capture once
				// permission is granted.
				bitmap=bitmapResulted;
				if (bitmapResulted == null){
					Toast.makeText(this, "First Enter Image then Save", Toast.LENGTH_SHORT).show();
				}else{
					// Up to API 21 the write is attempted without a runtime check; above it the
					// permission decides between saving now and requesting it.
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
						try {
							saveImage(bitmapResulted);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
						if (ContextCompat.checkSelfPermission(DpArt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
							try {
								saveImage(bitmapResulted);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (ContextCompat.checkSelfPermission(DpArt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When a rationale is due, a toast explains it before the request.
							if (ActivityCompat.shouldShowRequestPermissionRationale(DpArt.this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								Toast.makeText(DpArt.this, "Write External Storage Permission Needed", Toast.LENGTH_SHORT).show();
							}
							ActivityCompat.requestPermissions(DpArt.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									REQUEST_EXTERNAL_PERMISSION_CODE);

							// REQUEST_EXTERNAL_PERMISSION_CODE is an
							// app-defined int constant. The callback method gets the
							// result of the request.
						}

					}
				}
				break;

			case R.id.btnShare:
				horizontalScrollView.setVisibility(View.GONE);
                // Sharing needs an active or connecting network and a previously saved file;
                // otherwise only a toast is shown.
                if(!isconnected()){
                    Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
                }else{
                    if (shareimageUri == null){
                        Toast.makeText(DpArt.this, "First Save Image Then Share", Toast.LENGTH_LONG).show();
                    }else{
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_TITLE, "Stylish Name Maker");
                        intent.putExtra(Intent.EXTRA_SUBJECT,"Edited Image");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                        startActivity(Intent.createChooser(intent, "Share image via :"));
                    }

                }
				break;
			default:
				break;
		}
	}


	/**
	 * Shows an indeterminate progress dialog, runs readImage on the worker thread, and dismisses
	 * the dialog on the main thread afterward.
	 */
	public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(DpArt.this, "", "Loading ...", true);
			dialog.show();
		}


		@Override
		protected Void doInBackground(Void... arg0) {
			readImage();

			return null;

		}


		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
		}
	}
    /**
     * resultCode is not checked, so NameArt's static values are applied even when it returns
     * without a confirmed result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NAME_CONSTNT) {
            tv_sticker.setText(NameArt.text);
            tv_sticker.setTextColor(NameArt.textcolor);
            tv_sticker.setTypeface(NameArt.font);
        }
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		switch (requestCode) {
			// On a grant the capture stored by the save button is written; an empty result array
			// means the request was cancelled and is treated as a denial.
			case REQUEST_EXTERNAL_PERMISSION_CODE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						saveImage(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(DpArt.this, "Write External Storage Permission Denied.", Toast.LENGTH_SHORT).show();
				}
				return;
			}
		}
	}
	/**
	 * True only when external storage reports MEDIA_MOUNTED.
	 */
	private boolean isSdPresent() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * False when there is no active network, since getActiveNetworkInfo then returns null.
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
	 * Writes the bitmap as a PNG into StylishNameMaker/Pictures, on external storage when mounted
	 * and otherwise under the app's files directory. The folder is created when missing.
	 */
	private void saveImage(Bitmap bitmap) throws IOException {

		String location;

		if (isSdPresent()) {
			File myNewFolder = new File(
					Environment.getExternalStorageDirectory()+
							"/StylishNameMaker/Pictures");
			 location=Environment.getExternalStorageDirectory()+"/StylishNameMaker/Pictures";
			if (!myNewFolder.exists()) {
				myNewFolder.mkdirs();
			}
		} else {

			try {
				File myNewFolder = new File(getFilesDir()+
						"/StylishNameMaker/Pictures");
				if (!myNewFolder.exists()) {
					myNewFolder.mkdirs();
				}
			} catch (Exception e) {
				Toast.makeText(this.getApplicationContext(),
						"Desire folder in sd card not found", Toast.LENGTH_LONG) .show();
				e.printStackTrace();
			}
			location=getFilesDir()+"/StylishNameMaker/Pictures";
		}

		Calendar currentDate = Calendar.getInstance();
		// Names the file by day, short month, year, hour, minute and second, so two saves within
		// the same second target the same file and the second overwrites the first.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH-mm-ss");
		String dateNow = formatter.format(currentDate.getTime());

		File file = new File(location + "/" + dateNow + ".png");

		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			// The share URI and isSaved are set only after the stream closes without error. A
			// missing file shows a toast, while other IOExceptions propagate to the caller, which
			// prints them.
			shareimageUri=Uri.fromFile(file);
			Toast.makeText(getApplicationContext(),
					"Work Successfully saved in " +location,
					Toast.LENGTH_LONG).show();
			isSaved=true;

		} catch (FileNotFoundException e) {
			Toast.makeText(getApplicationContext(), e.toString() + "Error",
					Toast.LENGTH_LONG).show();
		}

	}


	/**
	 * Replaces the children of lvbgdpart with one image per asset file, each wrapped in nested
	 * RelativeLayouts with 5-pixel margins, and gives each image its array index as view id.
	 */
	private void addView(String[] files, String folderName) {
		arrayImage = new ImageView[files.length];
		lvbgdpart.removeAllViews();
		for (int i = 0; i < files.length; i++) {

			arrayImage[i] = new ImageView(DpArt.this);
			arrayImage[i].setAdjustViewBounds(true);
			arrayImage[i].setImageBitmap(getBitmapFromAsset(files[i], folderName));
			arrayImage[i].setId(i);
			RelativeLayout parentLayout = new RelativeLayout(getApplicationContext());
			RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());

			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			parentLayout.addView(relativeLayout, relativeLayoutParams);
			RelativeLayout.LayoutParams hairLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			hairLayout.addRule(RelativeLayout.ALIGN_LEFT, relativeLayout.getId());
			hairLayout.addRule(RelativeLayout.ALIGN_RIGHT, relativeLayout.getId());
			hairLayout.addRule(RelativeLayout.ALIGN_TOP, relativeLayout.getId());
			hairLayout.addRule(RelativeLayout.ALIGN_BOTTOM, relativeLayout.getId());
			hairLayout.setMargins(5, 5, 5, 5);

			parentLayout.addView(arrayImage[i], hairLayout);

			arrayImage[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			lvbgdpart.addView(parentLayout);
		}
	}
	/**
	 * Opens folderName/strName from the app's assets and decodes it; returns null when the asset
	 * cannot be opened or decoded.
	 */
	private Bitmap getBitmapFromAsset(String strName, String folderName) {

		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		try {
			InputStream istr = assetManager.open(folderName + "/" + strName);
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
