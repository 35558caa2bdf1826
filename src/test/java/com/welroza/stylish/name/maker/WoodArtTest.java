/*
 * Tests the letter editors. A downloaded background is created before WoodArt's folder scan. The
 * test then switches alphabets, places a letter sticker, walks the background strip, and saves,
 * shares and clears. It also checks that Back asks for confirmation before closing. The last test
 * runs FireArt, which must expose its canvas through the static FireArt.ivcanvas and place a
 * letter the same way.
 */
package com.welroza.stylish.name.maker;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linearlistview.LinearListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WoodArtTest {

    @Test
    public void woodArtPutsLettersOnABackgroundThenSavesAndSharesIt() throws Exception {
        // The file must exist before openEditor, so that the editor's scan of the download folder
        // can find it.
        download("w_wood.png");
        WoodArt art = openEditor(R.id.btnWoodArt, WoodArt.class);
        GridView letters = art.findViewById(R.id.gvfonts);
        // The grid starts with fireAlphabets6, and Alpha2 in the font dialog switches it to
        // fireAlphabets8.
        assertArrayEquals(art.fireAlphabets6, ((ListAdapter) letters.getAdapter()).images);
        click(art, R.id.btnFont);
        find(dialog(), R.id.btnAlpha2).performClick();
        assertArrayEquals(art.fireAlphabets8, ((ListAdapter) letters.getAdapter()).images);
        click(art, R.id.btnEdit);
        letters.performItemClick(null, 2, 2);
        RelativeLayout canvas = art.findViewById(R.id.rvlayoutcanvas);
        // The tap at position 2 must add exactly one image sticker to the canvas.
        assertEquals(1, children(canvas, StickerImageView.class).size());

        ImageView background = art.findViewById(R.id.ivwoodcanvas);
        LinearListView strip = art.findViewById(R.id.list);
        click(art, R.id.btnbgs);
        // The strip holds five items. Item 1 is the w_2 resource; item 4 is loaded through Glide,
        // so the test waits for a drawable that is not the placeholder.
        assertEquals(5, strip.getChildCount());
        clickItem(strip, 1);
        assertEquals(R.drawable.w_2, resId(background));
        clickItem(strip, 4);
        waitForGlide(background);

        click(art, R.id.btnShare);
        assertEquals("First Save Image Then Share", toast());
        grantStorage();
        saveAndShare(art, R.id.btnSaved);
        click(art, R.id.btnClear);
        assertEquals(1, canvas.getChildCount());
        // Clear leaves only the background view on the canvas and resets the background to w_1.
        assertEquals(R.drawable.w_1, resId(background));
    }

    @Test
    public void backAsksFirstAndClosesOnlyOnYes() throws Exception {
        WoodArt art = openEditor(R.id.btnWoodArt, WoodArt.class);
        art.onBackPressed();
        idle();
        AlertDialog confirm = (AlertDialog) dialog();
        // The title is compared exactly, including its leading space.
        assertEquals(" Do You Really want to Exit Studio", ((TextView) confirm.findViewById(R.id.alertTitle)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(art.isFinishing());
        art.onBackPressed();
        idle();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(art.isFinishing());
    }

    @Test
    public void fireArtIsTheLetterEditorUnderItsOwnName() throws Exception {
        FireArt art = openEditor(R.id.btnFireArt, FireArt.class);
        // The static FireArt.ivcanvas must be the same view object as this screen's canvas.
        assertSame(art.findViewById(R.id.ivwoodcanvas), FireArt.ivcanvas);
        ((GridView) art.findViewById(R.id.gvfonts)).performItemClick(null, 0, 0);
        assertEquals(1, children((RelativeLayout) art.findViewById(R.id.rvlayoutcanvas), StickerImageView.class).size());
    }
}
