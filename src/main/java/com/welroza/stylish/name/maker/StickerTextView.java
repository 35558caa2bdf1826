package com.welroza.stylish.name.maker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A sticker that shows a line of text, at the size set or, where that does not fit the room the
 * sticker is given, at the largest size at which the whole text shows on one line.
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

    /**
     * In sp, as TextView takes it.
     */
    public void setTextSize(float size) {
        textSize = size;
        textView.setTextSize(size);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = room(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float height = room(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        String text = textView.getText().toString();
        Paint paint = new Paint(textView.getPaint());
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics());
        paint.setTextSize(size);
        float scale = Math.min(width / paint.measureText(text), height / lineHeight(paint));
        size = Math.min(size, (float) Math.floor(size * scale));
        paint.setTextSize(size);
        // Rounded glyph widths can leave the text a pixel too wide at that size.
        while (size > 1
                && (Math.ceil(paint.measureText(text)) > width || lineHeight(paint) > height)) {
            paint.setTextSize(--size);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static float room(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED
                ? Float.MAX_VALUE : MeasureSpec.getSize(measureSpec);
    }

    private static int lineHeight(Paint paint) {
        Paint.FontMetricsInt line = paint.getFontMetricsInt();
        return line.bottom - line.top;
    }

    public float getTextize() {
        return textSize;
    }
}
