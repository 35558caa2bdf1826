package com.welroza.stylish.name.maker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A sticker that shows a line of text.
 */
public class StickerTextView extends StickerView {
    private final TextView textView;
    private float textSize = 40;

    public StickerTextView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    public void setFont(Typeface font) {
        textView.setTypeface(font);
    }

    /** In sp, as TextView takes it. */
    public void setTextSize(float size) {
        textSize = size;
        textView.setTextSize(size);
    }

    public float getTextize() {
        return textSize;
    }
}
