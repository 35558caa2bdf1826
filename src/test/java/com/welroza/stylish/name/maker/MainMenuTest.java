/*
 * Robolectric tests that drive the main menu the way a user would. Each button must start the
 * expected screen, which is checked by taking the next started intent and launching it through the
 * Screens helpers. Rate Us must send a chooser that wraps a store link when a network is present,
 * and when it is missing it must only show a toast.
 */
package com.welroza.stylish.name.maker;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.welroza.stylish.name.maker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuOpensStartNewItsSixEditorsSavedWorkAndRateUs() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnStartNew);
        StartNew startNew = next(main, StartNew.class);
        // These two arrays run in parallel: index i pairs a Start New button with the activity it
        // must open. Both must keep the same order and the same length.
        int[] buttons = {R.id.btnNameArt, R.id.btnFrameArt, R.id.btnWoodArt, R.id.btnFireArt, R.id.btnNamePicArt, R.id.btnDpArt};
        Class<?>[] editors = {NameArt.class, WorkSpaceActivity.class, WoodArt.class, FireArt.class, NameOnPicArt.class, DpArt.class};
        for (int i = 0; i < buttons.length; i++) {
            click(startNew, buttons[i]);
            // asSubclass narrows Class<?> to an Activity class so that it satisfies next's generic
            // bound. It would throw ClassCastException for an entry that is not an Activity.
            next(startNew, editors[i].asSubclass(android.app.Activity.class));
        }
        click(main, R.id.btnSavedWork);
        next(main, TattoGallery.class);

        click(main, R.id.btnRateUS);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The store intent travels inside the chooser as EXTRA_INTENT, so the link is read from
        // that inner intent.
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.welroza.stylish.name.maker&hl=en", store.getDataString());
    }

    @Test
    public void rateUsOfflineSaysSoAndOpensNothing() {
        MainActivity main = start(MainActivity.class);
        // offline removes the active network before the click, so the app's connectivity check
        // finds none.
        offline();
        click(main, R.id.btnRateUS);
        assertEquals("No Network Connection", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
