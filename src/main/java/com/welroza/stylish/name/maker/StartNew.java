/*
 * Menu screen that opens the app's art activities and shows a banner and an interstitial ad. The
 * interstitial is requested at creation and again each time one closes, so a fresh one can load
 * for the next tap. Each button starts its activity and then shows the interstitial only if one
 * has finished loading; otherwise navigation goes on with no ad. The banner is always requested,
 * but its layout is hidden when there was no network at creation. onStartNewClick handles the
 * DpArt button by id in the same way.
 */
package com.welroza.stylish.name.maker;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartNew extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    TextView tvAppname;
    private AdView adview;
    private LinearLayout adLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interadMobId));
        // The first load starts before the listener is attached; the listener only acts on close,
        // and it is in place before any show can happen.
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next interstitial once the shown one closes, since a shown
                // interstitial is not shown again.
                requestNewInterstitial();
                super.onAdClosed();
            }
        });
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobId));
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);
        // Banner visibility follows the network state at creation only.
        if (isOnline()) adLayout.setVisibility(View.VISIBLE);
        else adLayout.setVisibility(View.GONE);

tvAppname=(TextView)findViewById(R.id.tvAppName);
        // The font file must exist in assets, or createFromAsset throws.
        tvAppname.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/waltograph42.ttf"));
        ImageView btnFrameArt = (ImageView) findViewById(R.id.btnFrameArt);
        ImageView btnNameArt = (ImageView) findViewById(R.id.btnNameArt);
        ImageView btnwoodArt = (ImageView) findViewById(R.id.btnWoodArt);
        ImageView btnNamePicArt = (ImageView) findViewById(R.id.btnNamePicArt);
        ImageView btnfireArt=(ImageView)findViewById(R.id.btnFireArt);
        btnFrameArt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This button and btnNameArt call finish() first, so Back from the opened screen
                // does not return here; the other buttons keep this screen in the back stack.
                finish();
                startActivity(new Intent(StartNew.this, WorkSpaceActivity.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();}
            }
        });
        btnNameArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(StartNew.this, NameArt.class).putExtra("NameOnPicArt", "StartName Desiign Activity"));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        btnwoodArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartNew.this, WoodArt.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        });
        btnNamePicArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartNew.this, NameOnPicArt.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        btnfireArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartNew.this, FireArt.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }
    /**
     * Only btnDpArt is handled: it opens DpArt and shows a loaded interstitial; any other id does
     * nothing.
     */
    public void onStartNewClick(View v)
    {
        switch (v.getId()) {
            case R.id.btnDpArt:
                startActivity(new Intent(StartNew.this, DpArt.class));
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();}
                break;
        }}
    /**
     * True when an active network is connected or connecting; false when none is active.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Builds a fresh default request on each call; used at creation and after every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
