/*
 * Runs the home screen. It sets up a banner ad and an interstitial ad, then routes button taps to
 * the start, saved-work and rating screens. The interstitial is requested once in onCreate and
 * again each time it is closed, so a loaded ad can be ready for the next tap; a tap shows it only
 * if loading has finished. Connectivity comes from the system connectivity service and is used
 * both to hide the banner area when offline and to block the rating link.
 */
package com.welroza.stylish.name.maker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {
    private AdView adview;
    private LinearLayout adLayout;
    TextView tvAppname;
    String location;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();


        super.onCreate(savedInstanceState);
        StartAppSDK.init(MainActivity.this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_main);

        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));

        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        // The banner is requested even when offline; only the visibility of its container depends
        // on the connection, and that is checked once, here.
        adview.loadAd(new AdRequest.Builder().build());
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));

        requestNewInterstitial();

        // Reloading on close keeps a fresh ad coming, since an interstitial can be shown only once
        // per load.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                requestNewInterstitial();


                super.onAdClosed();
            }
        });

        // Sets the flag on first launch; later launches find it already true and skip the write.
        if (!PreferenceData.getImageSavedValue(this)) {
            PreferenceData.setImageSavedValue(this, true);
        }
    }

    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartNew:
                startActivity(new Intent(this, StartNew.class));
                // Shown only if a load has already finished; otherwise the tap opens the screen
                // with no ad and no waiting.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.btnSavedWork:
                startActivity(new Intent(this, TattoGallery.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.btnRateUS:
                // The return when offline, and the break inside the else, both keep control from
                // running past the rating case.
                if(!isconnected()){
                    Toast.makeText(MainActivity.this, "No Network Connection", Toast.LENGTH_LONG).show();
                    return;
                }
                else
                {

                Intent social = new Intent();
                social.setAction(Intent.ACTION_VIEW);
                social.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welroza.stylish.name.maker&hl=en"));
                startActivity(Intent.createChooser(social, "Rate Us"));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            }


        }

    }

    private boolean isconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo innfo = cm.getActiveNetworkInfo();
        if (innfo != null && innfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        // Lets the StartApp SDK react to the back press before the activity handles it.
        StartAppAd.onBackPressed(MainActivity.this);
        super.onBackPressed();



    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Copies in 1024-byte chunks until read reports -1 at the end of the stream. Neither stream is
     * flushed or closed here, so the caller owns both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns true only for the plain mounted state of external storage.
     */
    private boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
