package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's ads: Back shows no ad. */
public class StartAppAd {
    public static void onBackPressed(Context context) {
    }
}
