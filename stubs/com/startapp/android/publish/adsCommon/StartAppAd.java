/**
 * Stand-in for StartApp's ads: Back shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void onBackPressed(Context context) {
    }
}
