package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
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
        grantStorage();
        StartNew startNew = start(StartNew.class);
        click(startNew, R.id.btnNamePicArt);
        NameOnPicArt art = next(startNew, NameOnPicArt.class);
        Dialog placement = dialog();
        pickAndCrop(art);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) art.findViewById(R.id.ivNameonPic)).getBackground();
        assertEquals(40, picture.getBitmap().getWidth());
        assertEquals(40, picture.getBitmap().getHeight());

        ShadowActivity.IntentForResult askName = shadowOf(art).getNextStartedActivityForResult();
        assertEquals(NameOnPicArt.NAME_CONSTNT, askName.requestCode);
        NameArt nameArt = start(NameArt.class, askName.intent);
        ((EditText) nameArt.findViewById(R.id.etname)).setText("Dana");
        shadowOf(art).clearNextStartedActivities();
        click(nameArt, R.id.btnok);
        assertTrue(nameArt.isFinishing());
        assertNull(shadowOf(nameArt).getNextStartedActivity());
        shadowOf(art).receiveResult(askName.intent, Activity.RESULT_CANCELED, null);
        idle();
        RelativeLayout canvas = art.findViewById(R.id.rvimagecanvas);
        StickerTextView name = children(canvas, StickerTextView.class).get(0);
        assertEquals("Dana", ((TextView) name.getChildAt(0)).getText().toString());
        assertEquals(300f, name.getTextize(), 0);

        find(placement, R.id.btnBottom).performClick();
        idle();
        assertFalse(placement.isShowing());
        ImageView namePlace = art.findViewById(R.id.ivName);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) namePlace.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        click(art, R.id.btnStickers);
        GridView stickers = find(dialog(), R.id.gridview);
        assertEquals(12, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 11, 11);
        assertEquals(1, children(canvas, StickerImageView.class).size());

        click(art, R.id.btnShare);
        assertEquals("Save Image first to share", toast());
        saveAndShare(art, R.id.btnSaved);
    }
}
