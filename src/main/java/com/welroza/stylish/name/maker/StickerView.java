package com.welroza.stylish.name.maker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A sticker on the canvas: the user drags it to move it and drags its corner handle to resize it.
 * While it is being edited its control items, a border and the handle, are drawn around it;
 * touching it shows them again.
 */
public class StickerView extends FrameLayout {
    private static final ArrayList<StickerView> onScreen = new ArrayList<StickerView>();
    private static final int HANDLE = 40;
    private final Paint paint = new Paint();
    private boolean controlsVisible = true;
    private boolean resizing;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        setWillNotDraw(false);
        setPadding(HANDLE / 2, HANDLE / 2, HANDLE / 2, HANDLE / 2);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3);
    }

    /**
     * Hides (or shows) the control items of every sticker on screen, so that a saved picture
     * shows none.
     */
    public static void setControlItemsHidden(boolean hidden) {
        for (StickerView sticker : onScreen) {
            sticker.setControlsVisibility(!hidden);
        }
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onScreen.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        onScreen.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (controlsVisible) {
            int w = getWidth();
            int h = getHeight();
            int inset = HANDLE / 4;
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(inset, inset, w - inset, h - inset, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(w - HANDLE / 2f, h - HANDLE / 2f, w, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getRawX() - lastX;
        float dy = event.getRawY() - lastY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setControlsVisibility(true);
                resizing = event.getX() > getWidth() - HANDLE && event.getY() > getHeight() - HANDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(2 * HANDLE, getWidth() + (int) dx);
                    params.height = Math.max(2 * HANDLE, getHeight() + (int) dy);
                    setLayoutParams(params);
                } else {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
