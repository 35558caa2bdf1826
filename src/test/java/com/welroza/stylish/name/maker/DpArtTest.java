/*
 * Walks DpArt end to end: the name prompt, colour, backgrounds strip, label editing, and the save
 * and share guards. One background file is downloaded beforehand, so the strip shows three
 * built-ins, the plus tile and that file.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DpArtTest {

    @Test
    public void dpArtLabelsTheNameOnABackgroundThenSavesAndSharesIt() throws Exception {
        download("d_dp.png");
        DpArt art = openEditor(R.id.btnDpArt, DpArt.class);
        // Opening DpArt asks for the name with a request for a result under NAME_CONSTNT.
        ShadowActivity.IntentForResult askName = shadowOf(art).getNextStartedActivityForResult();
        assertEquals(DpArt.NAME_CONSTNT, askName.requestCode);
        NameArt nameArt = start(NameArt.class, askName.intent);
        ((EditText) nameArt.findViewById(R.id.etname)).setText("Eve");
        click(nameArt, R.id.btnFontColor);
        pickColour("FF993300");
        click(nameArt, R.id.btnok);
        // The result goes back cancelled and with no data, yet the label shows Eve, so the name
        // reaches DpArt without result data.
        shadowOf(art).receiveResult(askName.intent, Activity.RESULT_CANCELED, null);
        idle();
        TextView label = art.findViewById(R.id.tvName);
        assertEquals("Eve", label.getText().toString());
        assertEquals(0xFF993300, label.getCurrentTextColor());

        ImageView canvas = art.findViewById(R.id.ivcanvas);
        LinearListView strip = art.findViewById(R.id.list_items);
        click(art, R.id.btnbgs);
        assertEquals(View.VISIBLE, art.findViewById(R.id.list_layout).getVisibility());
        // Three built-ins, the plus tile at position 3 and the downloaded background at 4.
        assertEquals(5, strip.getChildCount());
        clickItem(strip, 2);
        // Strip position 2 maps to the third built-in, dp3.
        assertEquals(R.drawable.dp3, resId(canvas));
        clickItem(strip, 4);
        // The downloaded tile is loaded asynchronously, hence the wait on the canvas.
        waitForGlide(canvas);

        click(art, R.id.btnEdit);
        ((EditText) find(dialog(), R.id.et1)).setText("Eve's");
        // Cancel discards the dialog's edit, so the label keeps its old text.
        find(dialog(), R.id.btncancel).performClick();
        assertEquals("Eve", label.getText().toString());
        click(art, R.id.btnEdit);
        ((EditText) find(dialog(), R.id.et1)).setText("Eve's");
        find(dialog(), R.id.btnAdd).performClick();
        assertEquals("Eve's", label.getText().toString());

        click(art, R.id.btnShare);
        assertEquals("First Save Image Then Share", toast());
        // A canvas with no size has no drawing cache to save.
        View canvasLayout = art.findViewById(R.id.rvlayoutcanvas);
        // A zero size leaves no drawing cache, which triggers the "First Enter Image" toast.
        canvasLayout.layout(0, 0, 0, 0);
        click(art, R.id.btnSaved);
        assertEquals("First Enter Image then Save", toast());
        // Laying out again restores the canvas size before the real save.
        canvasLayout.requestLayout();
        idle();
        click(art, R.id.btnSaved);
        // Without storage permission, the save writes nothing; the denial toast and a granted
        // retry follow.
        assertTrue(storageFolder("Pictures").list().length == 0);
        art.onRequestPermissionsResult(DpArt.REQUEST_EXTERNAL_PERMISSION_CODE,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Write External Storage Permission Denied.", toast());
        grantStorage();
        saveAndShare(art, R.id.btnSaved);
    }
}
