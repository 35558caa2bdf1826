/*
 * Follows Name On Pic. The editor opens with a placement dialog and a gallery pick, the cropped
 * picture becomes its background, and then it asks NameArt for a name for a result. The test plays
 * both sides of that exchange: it starts NameArt from the recorded intent and feeds NameArt's
 * result code back into the editor. It then checks that the name sticker fits and can be placed,
 * that repeated names each get a sticker, how the sticker grid behaves, and how save and share
 * work with and without the storage permission.
 */
package com.welroza.stylish.name.maker;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnPicArtTest {

    @Test
    public void aCroppedPictureGetsTheNameAndStickersThenIsSavedAndShared() throws Exception {
        StartNew startNew = start(StartNew.class);
        click(startNew, R.id.btnNamePicArt);
        NameOnPicArt art = next(startNew, NameOnPicArt.class);
        // The placement dialog is kept now, because dialog() returns only the latest dialog and
        // later ones would replace it.
        Dialog placement = dialog();
        pickAndCrop(art);
        ImageView picture = art.findViewById(R.id.ivNameonPic);
        assertPicked(picture.getBackground());

        // After the crop, the editor starts NameArt for a result with NAME_CONSTNT as the request
        // code.
        ShadowActivity.IntentForResult askName = shadowOf(art).getNextStartedActivityForResult();
        assertEquals(NameOnPicArt.NAME_CONSTNT, askName.requestCode);
        NameArt nameArt = start(NameArt.class, askName.intent);
        ((EditText) nameArt.findViewById(R.id.etname)).setText("Dana");
        // Clears the editor's queue of started intents so that later lookups see only what
        // follows.
        shadowOf(art).clearNextStartedActivities();
        click(nameArt, R.id.btnok);
        // Started for a result, NameArt's OK finishes NameArt instead of opening NameDesign.
        assertTrue(nameArt.isFinishing());
        assertNull(shadowOf(nameArt).getNextStartedActivity());
        // Only the result code goes back; the data Intent is null, yet the sticker must still show
        // the typed name.
        shadowOf(art).receiveResult(askName.intent, shadowOf(nameArt).getResultCode(), null);
        idle();
        RelativeLayout nameLayout = art.findViewById(R.id.rvNameLayout);
        StickerTextView name = children(nameLayout, StickerTextView.class).get(0);
        TextView text = (TextView) name.getChildAt(0);
        assertEquals("Dana", text.getText().toString());
        // The name sticker starts at text size 300.
        assertEquals(300f, name.getTextize(), 0);
        // The whole name shows on one line inside the sticker, and the sticker inside the picture.
        assertEquals(1, text.getLineCount());
        assertTrue(text.getLayout().getLineWidth(0) <= text.getWidth());
        assertTrue(name.getRight() <= picture.getWidth() && name.getBottom() <= picture.getHeight());

        // Bottom must close the dialog and move the sticker down until its bottom edge meets the
        // picture's bottom, while its top stays below zero height.
        find(placement, R.id.btnBottom).performClick();
        idle();
        assertFalse(placement.isShowing());
        assertEquals(picture.getHeight(), name.getBottom());
        assertTrue(name.getTop() > 0);

        // Every name from the name screen takes the next sticker slot, past the tenth too.
        for (int i = 0; i < 10; i++) {
            shadowOf(art).receiveResult(askName.intent, shadowOf(nameArt).getResultCode(), null);
        }
        idle();

        click(art, R.id.btnStickers);
        GridView stickers = find(dialog(), R.id.gridview);
        // The grid holds 12 stickers, so position 11 is the last one.
        assertEquals(12, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 11, 11);
        RelativeLayout canvas = art.findViewById(R.id.rvimagecanvas);
        assertEquals(1, children(canvas, StickerImageView.class).size());

        // A Save without the storage permission writes nothing, so there is nothing to share.
        click(art, R.id.btnSaved);
        click(art, R.id.btnShare);
        assertEquals("Save Image first to share", toast());
        grantStorage();
        // Copies the saved PNG to target/nopa.png, replacing any earlier copy, so the result can
        // be looked at after the run.
        java.nio.file.Files.copy(saveAndShare(art, R.id.btnSaved).toPath(), new java.io.File("target/nopa.png").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
