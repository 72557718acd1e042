/*
 * Drives the launch path under Robolectric from the manifest's launcher intent to a finished main
 * screen. The splash is built from that intent and given real time through Host.idleUntil until it
 * asks to start another activity. That requested intent builds Main2Activity, and the main looper
 * is drained. The decor view tree is then walked to print the visible texts and drawn into a
 * bitmap that is written as a PNG.
 */
package com.example.notebook5;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): Robolectric plays the phone. It starts the manifest's launcher
 * activity, lets the splash run out, then prints the main screen's texts and saves a screenshot of
 * it as target/app-start.png. Left out of the test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.notebook5");
        Activity splash = Robolectric.buildActivity(WelActivity.class, launch).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = Robolectric.buildActivity(Main2Activity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs work posted during setup, such as fragment transactions, so the views below are in
        // place.
        shadowOf(getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        print(root);
        // Width and height come from the layout Robolectric ran during setup; under the class's
        // native graphics mode, draw fills the bitmap with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden groups are
        // skipped even though their children are still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Depth-first and pre-order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
