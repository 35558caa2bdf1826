package com.welroza.stylish.name.maker;

/**
 * Preference keys shared by the app.
 */
public class Constant {
    public static final String wallpaper_group = "wallpaper_group";
}
