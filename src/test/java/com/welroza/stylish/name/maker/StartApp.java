/*
 * Launches the app the way a launcher would and records its first screen. It asks the package
 * manager which activity answers a main, launcher intent for this package, loads that class by
 * name and builds it under Robolectric. It then idles the main looper, draws the window's decor
 * view into a bitmap and writes that bitmap out as a PNG.
 */
package com.welroza.stylish.name.maker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the manifest's launcher activity, under Robolectric with
 * native graphics, and writes a PNG of its screen to target/screen.png. Not part of `mvn test`;
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // The launcher intent is passed to the activity, so it sees the same action and category a
        // real launch would give it.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Runs the work the activity posted during setup, so the screen is drawn in its settled
        // state.
        shadowOf(activity.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout. Bitmap.createBitmap throws if either dimension
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the file lands in that directory's
        // target folder.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activityClass.getName() + "; its screen is in " + png);
    }
}
