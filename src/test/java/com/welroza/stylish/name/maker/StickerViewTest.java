/*
 * Checks a sticker's touch handling inside the Frame Art workspace. A drag that starts from the
 * middle must move the sticker without resizing it. A drag that starts 5 px inside the
 * bottom-right corner must resize it without moving it.
 */
package com.welroza.stylish.name.maker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * Sends down, move and up with the same event time; x and y are in the sticker's own
     * coordinates, and dx and dy are the offsets of the drag.
     */
    private static void drag(StickerView sticker, float x, float y, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    @Test
    public void aStickerMovesWhereItIsDraggedAndGrowsByItsCornerHandle() throws Exception {
        WorkSpaceActivity art = openEditor(R.id.btnFrameArt, WorkSpaceActivity.class);
        StickerTextView sticker = new StickerTextView(art);
        sticker.setText("Drag me");
        ((RelativeLayout) art.findViewById(R.id.ivlayout)).addView(sticker);
        idle();
        float x = sticker.getX();
        float y = sticker.getY();
        int width = sticker.getWidth();
        int height = sticker.getHeight();
        // Starting from the middle, for example at (width/2, height/2), a drag of (30, 20) must
        // move the sticker by exactly that amount and leave its width unchanged.
        drag(sticker, width / 2f, height / 2f, 30, 20);
        assertEquals(x + 30, sticker.getX(), 0.5);
        assertEquals(y + 20, sticker.getY(), 0.5);
        assertEquals(width, sticker.getWidth());

        // Uses the original size: a press 5 px inside the bottom-right corner grabs the resize
        // handle, and a drag of (50, 40) must grow the sticker by the same amount while its x
        // stays at x + 30.
        drag(sticker, width - 5, height - 5, 50, 40);
        assertEquals(width + 50, sticker.getWidth());
        assertEquals(height + 40, sticker.getHeight());
        assertEquals(x + 30, sticker.getX(), 0.5);
    }
}
