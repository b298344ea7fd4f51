/*
 * main runs the single test through JUnitCore, so the launcher also works as a plain program:
 * failures print their traces and the exit code is 0 on success and 1 otherwise. launch installs
 * the media store stub, builds MainActivity to the visible state, drains the main looper for about
 * two seconds, and only then walks the view tree for texts and draws the decor view into the
 * screenshot.
 */
package com.lanbenix.melbera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanbenix.melbera.ui.main.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.media.MediaStoreBuckets;

/** Starts the app under Robolectric (its host here), prints what the screen shows and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Installed before the activity is built and set up.
        MediaStoreBuckets.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Glide decodes the previews on its own threads and posts them to the main looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of a 100 ms sleep, each followed by a drain of the main looper.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + "; the screen shows:");
        printTexts(root);
        // Math.max(1, ...) keeps createBitmap from getting a 0 side when the decor view reports no
        // width or height.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path: the target folder must already exist under the working directory, as
        // FileOutputStream creates no folders.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + shot.getWidth() + "x" + shot.getHeight() + " -> target/screenshot.png");
    }

    private static void printTexts(View view) {
        // isShown also skips texts whose parent is hidden, not only hidden views.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first, so a group's texts print in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
