/*
 * Tests the Saved Work gallery and ImageDetail. Two Frame Art saves fill the pictures folder, the
 * gallery must list both, and tapping the first one opens ImageDetail for a result.
 * saveTwoAndOpenOne sets the gallery, opened and detail fields that both tests then read, so each
 * test calls it first. A confirmed delete finishes ImageDetail with RESULT_OK, and feeding that
 * result back to the gallery makes the grid list the files again.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedWorkTest {
    private TattoGallery gallery;
    /**
     * This is the request the gallery made when it opened ImageDetail; it is kept so that a result
     * can be returned to the same request.
     */
    private ShadowActivity.IntentForResult opened;
    private ImageDetail detail;

    /**
     * Saves two pictures from Frame Art, opens Saved Work and the first picture in it.
     */
    private ArrayList<File> saveTwoAndOpenOne() throws Exception {
        grantStorage();
        WorkSpaceActivity art = openEditor(R.id.btnFrameArt, WorkSpaceActivity.class);
        click(art, R.id.btnSave);
        Thread.sleep(1100); // the saved names tell seconds apart
        click(art, R.id.btnSave);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnSavedWork);
        gallery = next(main, TattoGallery.class);
        ((GridView) gallery.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        opened = shadowOf(gallery).getNextStartedActivityForResult();
        detail = start(ImageDetail.class, opened.intent);
        // ImageDetail loads its bitmap off the main thread; waitFor idles the main looper until
        // the field is set.
        waitFor(() -> detail.bitmap != null);
        return saved();
    }

    @Test
    public void savedWorkShowsTheSavedPicturesAndSharesOne() throws Exception {
        ArrayList<File> saved = saveTwoAndOpenOne();
        assertEquals(2, saved.size());
        assertEquals(2, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
        // ImageDetail opened from the gallery hides its Edit button.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnEdit).getVisibility());
        click(detail, R.id.btnShare);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Either file is accepted, because File.listFiles guarantees no order and so the gallery's
        // first item could be either save.
        assertTrue(stream.equals(Uri.fromFile(saved.get(0))) || stream.equals(Uri.fromFile(saved.get(1))));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheFileAndTheGridListsAgain() throws Exception {
        saveTwoAndOpenOne();
        click(detail, R.id.deleteBtn);
        AlertDialog confirm = (AlertDialog) dialog();
        // Cancelling must keep both files and leave ImageDetail open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, saved().size());
        assertFalse(detail.isFinishing());

        click(detail, R.id.deleteBtn);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, saved().size());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands ImageDetail's result to the gallery for the original request, as the framework
        // would.
        shadowOf(gallery).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
