/*
 * Holds one ImageView that fills the sticker inside StickerView's padding, so the picture follows
 * each move and resize; setImageDrawable passes the drawable straight to it.
 */
package com.welroza.stylish.name.maker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A sticker that shows a picture, scaled to the sticker's size.
 */
public class StickerImageView extends StickerView {
    private final ImageView imageView;
    private int ownerId;

    public StickerImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }
}
