/*
 * Static helpers that let the tests move through the app's screens. Robolectric's main looper does
 * not run by itself, so every helper that triggers UI work ends with idle(). next takes the intent
 * an activity has just started and launches the real activity from it, which chains one screen to
 * the next, and waitFor polls for work done in the background. The remaining helpers make picked
 * pictures and downloads, grant permissions, cut the network, and read back the saved files.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.linearlistview.LinearListView;
import com.mikelau.croperino.CropImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: moving through the app's screens as a user would.
 */
class Screens {
    static <T extends Activity> T start(Class<T> activity) {
        // Builds an explicit intent for the class, as the app's own buttons would.
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible, and idle
        // runs whatever it posted while doing so.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /**
     * Opens an editor from the Start New menu, once its scan of the download folder is done.
     */
    static <T extends Activity> T openEditor(int button, Class<T> editor) throws InterruptedException {
        StartNew startNew = start(StartNew.class);
        click(startNew, button);
        T opened = next(startNew, editor);
        // Each editor shows a dialog while it scans; this waits until the latest dialog has been
        // dismissed.
        waitFor(() -> shadowOf(dialog()).hasBeenDismissed());
        return opened;
    }

    /**
     * Starts the screen that from has just asked for, checking that it is the expected one.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Compares class names, because the intent names its component only by string.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    static void clickItem(LinearListView strip, int position) {
        // LinearListView keeps one child view per item, so the child at position stands in for
        // that item.
        assertTrue(strip.getChildAt(position).performClick());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it).
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 200 times with 25 ms sleeps, about five seconds, then fails with "timed
        // out" if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static int resId(ImageView view) {
        // Returns 0 when the view has no drawable, so callers can compare the result with resource
        // ids without a null check.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits until Glide has put a loaded picture, not its placeholder, on the view.
     */
    static void waitForGlide(final ImageView view) throws InterruptedException {
        // R.drawable.error is treated as the placeholder, so a wait that ends on it keeps polling.
        waitFor(() -> view.getDrawable() != null && resId(view) != R.drawable.error);
    }

    static String toast() {
        // This is the text of the most recent toast; an earlier toast with the same text would
        // also satisfy a check made against it.
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static <T extends View> T find(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Types the hex value into the colour picker that is showing and presses its OK.
     */
    static void pickColour(String hex) {
        // The picker's root is the first child of the dialog's content view: child 0 is the hex
        // field and child 1 is OK.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) picker.getChildAt(0)).setText(hex);
        picker.getChildAt(1).performClick();
        idle();
    }

    /**
     * The solid colour of the picture that pickAndCrop supplies; assertPicked compares against it.
     */
    static final int PICKED = 0xFFCC3300;

    /**
     * Asserts that the background is the picture pickAndCrop picked (the crop's JPEG shifts its
     * colour a little).
     */
    static void assertPicked(Drawable background) {
        // Samples only pixel (0, 0) and allows each channel to differ by up to 2, to absorb the
        // JPEG shift.
        int colour = ((BitmapDrawable) background).getBitmap().getPixel(0, 0);
        assertEquals(Color.red(PICKED), Color.red(colour), 2);
        assertEquals(Color.green(PICKED), Color.green(colour), 2);
        assertEquals(Color.blue(PICKED), Color.blue(colour), 2);
    }

    /**
     * Picks a 80x40 picture in the gallery that editor opened, then crops it on Croperino's screen.
     */
    static void pickAndCrop(Activity editor) throws Exception {
        // Consumes the ACTION_PICK intent that the editor started for a result.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // An 80x40 picture filled with PICKED, written as a lossless PNG into the app's cache
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICKED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with the file's Uri as the data, the way a gallery app returns a chosen
        // image.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        CropImage crop = start(CropImage.class, cropIntent);
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Passes the crop screen's result code back to the editor for the crop request, with no
        // data.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
        idle();
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With a null active network, the app's connectivity check reports that it is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File storageFolder(String name) {
        // Uses external storage when it is mounted and the app's files directory otherwise.
        File root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : RuntimeEnvironment.getApplication().getFilesDir();
        File folder = new File(root, "StylishNameMaker/" + name);
        // mkdirs makes sure the folder exists, so listFiles returns an array and not null.
        folder.mkdirs();
        return folder;
    }

    /**
     * A downloaded background, as BackgroundsFetch leaves it.
     */
    static File download(String name) throws Exception {
        // Always writes under external storage, to the download folder the editors scan.
        File file = new File(Environment.getExternalStorageDirectory(), "StylishNameMaker/DownloadWallpapers/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static ArrayList<File> saved() {
        ArrayList<File> files = new ArrayList<File>();
        File[] list = storageFolder("Pictures").listFiles();
        for (File file : list) {
            // Every file in the folder must decode as a bitmap, otherwise the helper fails and
            // names the file.
            assertNotNull("not a picture: " + file, BitmapFactory.decodeFile(file.getPath()));
            files.add(file);
        }
        return files;
    }

    /**
     * Saves with the editor's save button, then checks that Share sends the saved PNG.
     */
    static File saveAndShare(Activity editor, int saveButton) {
        click(editor, saveButton);
        // Takes the first listed file, so it names the new save only when the folder held no
        // earlier pictures.
        File saved = saved().get(0);
        click(editor, R.id.btnShare);
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        return saved;
    }

    /**
     * In the editor's text dialog an empty Add adds nothing; then the text is added as a sticker.
     */
    static StickerTextView writeText(Activity editor, ViewGroup canvas, String text) {
        click(editor, R.id.btnwriteText);
        int stickers = children(canvas, StickerTextView.class).size();
        // Pressing Add with the field still empty must leave the sticker count unchanged.
        find(dialog(), R.id.btnAdd).performClick();
        assertEquals(stickers, children(canvas, StickerTextView.class).size());
        ((EditText) find(dialog(), R.id.et1)).setText(text);
        find(dialog(), R.id.btnAdd).performClick();
        // The new sticker is appended, so it sits at the index equal to the earlier count.
        return children(canvas, StickerTextView.class).get(stickers);
    }

    static <T extends View> ArrayList<T> children(ViewGroup group, Class<T> type) {
        ArrayList<T> found = new ArrayList<T>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are checked, in layout order; nested views are not searched.
            if (type.isInstance(group.getChildAt(i))) found.add(type.cast(group.getChildAt(i)));
        }
        return found;
    }
}
