/*
 * Launches the app in Robolectric's simulated Android the way a launcher would, choosing the
 * activity from the package manager's launch intent, then waits for the splash screen to start its
 * successor and builds that too. Both go through setup(), which runs create, start and resume.
 * draw renders each window at a fixed 480 by 800 pixels, and NATIVE graphics mode makes the canvas
 * paint real pixels. The target folder must already exist, since FileOutputStream does not create
 * parent folders.
 */
package com.mivotro.Top100Ringtones.topringtones2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric (the README's start command, not part of the test run):
 * launches the manifest's launcher activity, lets the app move on by itself, and draws each screen
 * to target/splash.png and target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity, and then the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        draw(splash, "target/splash.png");
        Intent next = null;
        // Up to 100 rounds of 50 ms, about 5 s of real time: the sleep lets background threads
        // finish and the idle runs what they posted; if nothing starts, next stays null and the
        // class lookup below throws.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(nextClass, next).setup().get();
        ShadowLooper.idleMainLooper();
        draw(main, "target/main.png");
        System.out.println("Started " + launcher.getSimpleName() + " -> " + nextClass.getSimpleName() + "; screens in target/splash.png, target/main.png");
    }

    private static void draw(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
