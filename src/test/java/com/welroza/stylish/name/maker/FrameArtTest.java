/*
 * Exercises the frames editor: swapping frame and bracelet images, styling a text sticker, saving
 * and sharing, and clearing. It also checks strip layout with downloads and the guard toasts shown
 * when no text exists. Each test pre-downloads one frame and one bracelet file before opening the
 * editor.
 */
package com.welroza.stylish.name.maker;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.linearlistview.LinearListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameArtTest {

    private WorkSpaceActivity openFrameArt() throws Exception {
        // Both downloads exist before the editor opens, so each strip includes one downloaded
        // tile.
        download("p_frame.png");
        download("c_bracelet.png");
        return openEditor(R.id.btnFrameArt, WorkSpaceActivity.class);
    }

    @Test
    public void frameArtPutsFramesBraceletsAndStyledTextOnTheCanvasThenSavesAndSharesIt() throws Exception {
        WorkSpaceActivity art = openFrameArt();
        ImageView main = art.findViewById(R.id.ivMain);
        // The canvas starts on frame f12.
        assertEquals(R.drawable.f12, resId(main));
        LinearListView strip = art.findViewById(R.id.list_items);
        click(art, R.id.btnFrames);
        // Strip positions map to drawables one higher, so position 3 is f4 and position 2 in the
        // bracelet strip is b3.
        clickItem(strip, 3);
        assertEquals(R.drawable.f4, resId(main));
        click(art, R.id.btnBracelet);
        clickItem(strip, 2);
        assertEquals(R.drawable.b3, resId(main));

        RelativeLayout canvas = art.findViewById(R.id.ivlayout);
        StickerTextView carol = writeText(art, canvas, "Carol");
        TextView text = (TextView) carol.getChildAt(0);
        assertEquals("Carol", text.getText().toString());
        click(art, R.id.btnFont);
        clickItem(strip, 7);
        // The chosen typeface is the adapter's font at the clicked index.
        assertSame(((FontsAdapter) strip.getAdapter()).fonts[7], text.getTypeface());
        click(art, R.id.btncolor);
        pickColour("FF112233");
        assertEquals(0xFF112233, text.getCurrentTextColor());
        click(art, R.id.btnsize);
        ((SeekBar) find(dialog(), R.id.sbSize)).setProgress(45);
        // The test pins seek progress 45 to a text size of 50 sp.
        assertEquals(50f, carol.getTextize(), 0);

        grantStorage();
        saveAndShare(art, R.id.btnSave);

        click(art, R.id.btnClear);
        // Clear leaves one child on the canvas and restores the starting frame.
        assertEquals(1, canvas.getChildCount());
        assertEquals(R.drawable.f12, resId(main));
    }

    @Test
    public void stripsListBuiltInsThenThePlusTileThenDownloads() throws Exception {
        WorkSpaceActivity art = openFrameArt();
        ImageView main = art.findViewById(R.id.ivMain);
        LinearListView strip = art.findViewById(R.id.list_items);
        int[] buttons = {R.id.btnFrames, R.id.btnBracelet};
        // Plus tiles sit after 18 frames and 15 bracelets, so each strip has the built-ins, the
        // plus tile and one download, that is, plus + 2 children.
        int[] plusTiles = {18, 15};
        int[] lastBuiltIns = {R.drawable.f18, R.drawable.b15};
        for (int i = 0; i < 2; i++) {
            click(art, buttons[i]);
            assertEquals(plusTiles[i] + 2, strip.getChildCount());
            clickItem(strip, plusTiles[i] - 1);
            assertEquals(lastBuiltIns[i], resId(main));
            // The first download sits just after the plus tile.
            clickItem(strip, plusTiles[i] + 1);
            waitForGlide(main);
        }
    }

    @Test
    public void fontColourAndSizeWantTextFirst() throws Exception {
        WorkSpaceActivity art = openFrameArt();
        // With no text sticker placed, font, colour and size each show the same toast.
        for (int button : new int[]{R.id.btnFont, R.id.btncolor, R.id.btnsize}) {
            ShadowToast.reset();
            click(art, button);
            assertEquals("First Add text Then Select Font", toast());
        }
    }
}
