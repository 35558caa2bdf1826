package com.welroza.stylish.name.maker;

import android.os.Bundle;
import android.widget.ImageView;

/**
 * Fire Art is the letter editor of WoodArt under its own name; ivcanvas holds its canvas for
 * ImageDetail's Edit.
 */
public class FireArt extends WoodArt {
    public static ImageView ivcanvas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivcanvas = ivwoodcanvas;
    }
}
