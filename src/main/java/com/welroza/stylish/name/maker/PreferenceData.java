/*
 * Static helpers over the app's default SharedPreferences for three values, a wallpaper group
 * index and two booleans under the keys isSaved and firstTime, each setter writing with a
 * synchronous commit.
 */
package com.welroza.stylish.name.maker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {


    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    public static void setWallpapersGroup(Context ctx, int pos) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.wallpaper_group, pos);
        editor.commit();
    }
    public static int getWallpapersGroup(Context ctx) {
        // Gives 0 when no group was ever stored.
        return getSharedPreferences(ctx).getInt(Constant.wallpaper_group, 0);

    }
    public static void setImageSavedValue(Context ctx, boolean x) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean("isSaved", x);
        editor.commit();
    }
    public static boolean getImageSavedValue(Context ctx) {
        // Gives false until setImageSavedValue stores a value.
        return getSharedPreferences(ctx).getBoolean("isSaved", false);
    }

    public static void setDemo(Context ctx, Boolean str) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean("firstTime", str);
        editor.commit();
    }
    public static Boolean getDemo(Context ctx) {
        // Gives true until setDemo stores a value.
        return getSharedPreferences(ctx).getBoolean("firstTime", true);
    }
}
