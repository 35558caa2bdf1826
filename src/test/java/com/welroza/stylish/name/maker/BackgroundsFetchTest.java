/*
 * Drives the backgrounds path under Robolectric against a local HTTP server that serves
 * stubs/wallpapers. Each test gets a fresh server. fetchInto follows an editor's plus tile through
 * BackgroundsFetch, a download, and ImageDetail's Edit, then checks the canvas and the strip. The
 * second test covers a download that fails mid-session and a start with no network.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.linearlistview.LinearListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import wallpaperserver.WallpaperServer;

import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundsFetchTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        String address = RuntimeEnvironment.getApplication().getString(R.string.wallpaper_server);
        // Listening on the port from the app's wallpaper_server string makes the app's requests
        // reach this stub server.
        server = WallpaperServer.start(Uri.parse(address).getPort(), new File("stubs/wallpapers"));
    }

    @After
    public void stopServer() {
        // The server stays null when starting it threw, so there is nothing to stop.
        if (server != null) server.stop(0);
    }

    private static GridView listed(BackgroundsFetch fetch) throws InterruptedException {
        GridView grid = fetch.findViewById(R.id.gridview);
        // The adapter is set only in FetchList's onPostExecute, so its presence means the list has
        // arrived.
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Plus tile, list, download, ImageDetail's Edit; then the download shows in the editor's strip.
     */
    private static void fetchInto(Activity editor, int stripButton, int stripId, int plus, int canvasId,
                                  String group) throws Exception {
        LinearListView strip = editor.findViewById(stripId);
        click(editor, stripButton);
        clickItem(strip, plus);
        BackgroundsFetch fetch = next(editor, BackgroundsFetch.class);
        assertEquals(group, fetch.getIntent().getStringExtra("ArrayName"));
        GridView grid = listed(fetch);
        // Each stub group lists exactly two images.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // BackgroundsFetch finishes only after a successful download, so this waits for the file.
        waitFor(fetch::isFinishing);
        // Pausing the loader holds ImageDetail's bitmap back, so the first Edit happens before the
        // picture loads.
        ImageLoader.getInstance().pause();
        ImageDetail detail = next(fetch, ImageDetail.class);
        // Edit before the picture has loaded leaves the editor's canvas as it is.
        Drawable before = ((ImageView) editor.findViewById(canvasId)).getDrawable();
        click(detail, R.id.btnEdit);
        assertFalse(detail.isFinishing());
        assertSame(before, ((ImageView) editor.findViewById(canvasId)).getDrawable());
        ImageLoader.getInstance().resume();
        waitFor(() -> detail.bitmap != null);
        click(detail, R.id.btnEdit);
        assertTrue(detail.isFinishing());
        // The canvas holds the very Bitmap object that ImageDetail loaded.
        assertSame(detail.bitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(canvasId)).getDrawable()).getBitmap());
        click(editor, stripButton);
        // The strip now holds the built-ins, the plus tile and one downloaded tile, so plus 3
        // gives 5 children.
        assertEquals(plus + 2, strip.getChildCount());
    }

    @Test
    public void eachEditorsPlusTileDownloadsAnImageOntoItsCanvasAndIntoItsStrip() throws Exception {
        DpArt dp = openEditor(R.id.btnDpArt, DpArt.class);
        fetchInto(dp, R.id.btnbgs, R.id.list_items, 3, R.id.ivcanvas, "Dp Art");
        WoodArt wood = openEditor(R.id.btnWoodArt, WoodArt.class);
        fetchInto(wood, R.id.btnbgs, R.id.list, 3, R.id.ivwoodcanvas, "Wood Art");
        // Frames and Bracelets share one editor and one strip, and their plus tiles sit at
        // positions 18 and 15.
        WorkSpaceActivity frames = openEditor(R.id.btnFrameArt, WorkSpaceActivity.class);
        fetchInto(frames, R.id.btnFrames, R.id.list_items, 18, R.id.ivMain, "Frames");
        fetchInto(frames, R.id.btnBracelet, R.id.list_items, 15, R.id.ivMain, "Bracelets");
        // One file per fetchInto call; four only holds if each group's first image has its own
        // file name, since downloads overwrite by name.
        assertEquals(4, new File(Environment.getExternalStorageDirectory(), "StylishNameMaker/DownloadWallpapers").listFiles(File::isFile).length);
    }

    @Test
    public void offlineOrAFailedDownloadSaysSoAndWritesNothing() throws Exception {
        Intent dpArt = new Intent(RuntimeEnvironment.getApplication(), BackgroundsFetch.class).putExtra("ArrayName", "Dp Art");
        BackgroundsFetch fetch = start(BackgroundsFetch.class, dpArt);
        GridView grid = listed(fetch);
        // The list is already loaded, so only the download's openStream fails.
        server.stop(0);
        grid.performItemClick(null, 1, 1);
        waitFor(() -> "Download Failed".equals(toast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "StylishNameMaker/DownloadWallpapers");
        // The folder exists because mkdirs ran, and deleting the partial file leaves it empty.
        assertEquals(0, folder.listFiles(File::isFile).length);
        assertNull(org.robolectric.Shadows.shadowOf(fetch).getNextStartedActivity());

        // Offline, the toast comes straight from onCreate, so no wait is needed.
        offline();
        start(BackgroundsFetch.class, dpArt);
        assertEquals("No Network Connection", toast());
    }
}
