/*
 * Follows the name-art flow from start to finish. A name is typed into NameArt and given a font
 * and a colour, then the flow continues to NameDesign, where the name must arrive as the first
 * text sticker with the same text, colour and typeface. The design screen's backgrounds, frames,
 * solid colour, gallery crop, text sticker, size slider, save, share and clear are then used in a
 * fixed order, because Save and Share depend on what came before them: the canvas size, the
 * storage permission and an existing saved file. Native graphics mode lets the saved PNG be
 * decoded and read pixel by pixel.
 */
package com.welroza.stylish.name.maker;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.linearlistview.LinearListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameArtTest {

    /**
     * Starts StartNew and follows its Name Art button, so every test begins from a freshly
     * launched NameArt.
     */
    private NameArt openNameArt() {
        StartNew startNew = start(StartNew.class);
        click(startNew, R.id.btnNameArt);
        return next(startNew, NameArt.class);
    }

    @Test
    public void nameArtStylesTheNameAndNameDesignDecoratesSavesAndSharesIt() throws Exception {
        NameArt nameArt = openNameArt();
        ((EditText) nameArt.findViewById(R.id.etname)).setText("Alice");
        TextView preview = nameArt.findViewById(R.id.tvPreview);
        assertEquals("Alice", preview.getText().toString());
        GridView fonts = nameArt.findViewById(R.id.gvfonts);
        // Position 5 and id 5 select the sixth font. The assertion compares identity, so the
        // preview must hold the adapter's exact Typeface object, not an equal one.
        fonts.performItemClick(null, 5, 5);
        assertSame(((FontsAdapter) fonts.getAdapter()).fonts[5], preview.getTypeface());
        click(nameArt, R.id.btnFontColor);
        // The picker takes ARGB hex, so this entry means 0xFF0000CC, which the name sticker's text
        // colour must later equal.
        pickColour("FF0000CC");
        click(nameArt, R.id.btnok);

        NameDesign design = next(nameArt, NameDesign.class);
        RelativeLayout canvas = design.findViewById(R.id.ivlayout);
        // The canvas's first StickerTextView is the name carried over from NameArt; its child 0 is
        // the TextView that holds the styling.
        TextView name = (TextView) children(canvas, StickerTextView.class).get(0).getChildAt(0);
        assertEquals("Alice", name.getText().toString());
        assertEquals(0xFF0000CC, name.getCurrentTextColor());
        assertSame(((FontsAdapter) fonts.getAdapter()).fonts[5], name.getTypeface());

        ImageView main = design.findViewById(R.id.ivMain);
        LinearListView strip = design.findViewById(R.id.list_items);
        click(design, R.id.btnBackgrounds);
        // One strip serves both buttons. After Backgrounds, item 2 must set bg4 as the background;
        // after Filter, item 3 must set frame4 as the image drawable.
        clickItem(strip, 2);
        assertEquals(R.drawable.bg4, shadowOf(main.getBackground()).getCreatedFromResId());
        click(design, R.id.btnFilter);
        clickItem(strip, 3);
        assertEquals(R.drawable.frame4, shadowOf(main.getDrawable()).getCreatedFromResId());
        click(design, R.id.btnsolidbg);
        pickColour("FF00AA00");
        assertEquals(0xFF00AA00, ((ColorDrawable) main.getBackground()).getColor());
        click(design, R.id.btnGallery);
        // pickAndCrop consumes the pick intent that Gallery has just started, so it must run
        // directly after that click.
        pickAndCrop(design);
        assertPicked(main.getBackground());

        StickerTextView bob = writeText(design, canvas, "Bob");
        click(design, R.id.btnsize);
        ((SeekBar) find(dialog(), R.id.sbSize)).setProgress(95);
        assertEquals(100f, bob.getTextize(), 0);

        click(design, R.id.btnShare);
        // Share before any save only shows a toast.
        assertEquals("First Save Image Then Share", toast());
        // A canvas with no size has no drawing cache to save.
        canvas.layout(0, 0, 0, 0);
        click(design, R.id.btnSave);
        assertEquals("First Enter Image then Save", toast());
        // requestLayout followed by idle gives the canvas a real size again, so the next Save has
        // something to draw.
        canvas.requestLayout();
        idle();
        // Once the user has refused, the rationale is due and Save still asks again.
        shadowOf(design.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        click(design, R.id.btnSave);
        // Without the grant, Save only requests the permission with NameDesign's request code and
        // writes nothing.
        assertEquals(NameDesign.REQUEST_EXTERNAL_PERMISSION_CODE, shadowOf(design).getLastRequestedPermission().requestCode);
        grantStorage();
        long now = SystemClock.uptimeMillis();
        // A down event at (50, 30) in the sticker's own coordinates selects bob and shows its
        // border, and the save that follows must leave that border out.
        bob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 30, 0));
        File saved = saveAndShare(design, R.id.btnSave);
        // The touched sticker's border (drawn 10px inside its edge) is not in the PNG.
        int border = BitmapFactory.decodeFile(saved.getPath()).getPixel(bob.getLeft() + 10, bob.getTop() + bob.getHeight() / 2);
        assertNotEquals(0xFF444444, border);

        // Clear removes every sticker and leaves ivMain as the canvas's only child.
        click(design, R.id.btnClear);
        assertEquals(1, canvas.getChildCount());
        assertSame(main, canvas.getChildAt(0));
    }

    @Test
    public void anEmptyNameGetsNoFontAndNoDesign() {
        NameArt nameArt = openNameArt();
        TextView preview = nameArt.findViewById(R.id.tvPreview);
        GridView fonts = nameArt.findViewById(R.id.gvfonts);
        fonts.performItemClick(null, 5, 5);
        assertEquals("First Add text Then Select Font", toast());
        assertNotEquals(((FontsAdapter) fonts.getAdapter()).fonts[5], preview.getTypeface());
        click(nameArt, R.id.btnok);
        assertEquals("First Add text Then Press Ok", toast());
        assertNull(shadowOf(nameArt).getNextStartedActivity());
        assertTrue(!nameArt.isFinishing());
    }
}
