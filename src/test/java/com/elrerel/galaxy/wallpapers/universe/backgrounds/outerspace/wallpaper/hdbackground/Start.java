/*
 * A JUnit test class with its own main, so the app can be started from the command line under
 * Robolectric. main runs only the show method and exits with 0 or 1 according to its result. show
 * follows the package's launcher intent to its activity, waits for the grid's thumbnails, then
 * prints the screen title and each visible picture's file, size and top-left colour.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, as Android would, and prints what its first screen shows.
 * Run it with `mvn -q test-compile exec:exec@start`; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Start.class, "show"));
        // Failures are printed as full stack traces, since running JUnitCore this way prints no
        // report of its own.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launch activity is read from the package manager rather than named, so the output
        // follows whatever launcher the app declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Waits up to 100 rounds of 20 ms, about two seconds, idling the main looper so finished
        // thumbnail tasks can deliver. After that it prints whatever is shown.
        for (int i = 0; i < 100 && !allShown(grid); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen " + launcher.getSimpleName() + ": \"" + activity.getTitle() + "\"");
        String[] files = activity.getResources().getStringArray(R.array.Gallery224517_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child order need not match adapter positions, so each child's position is looked up
            // before indexing files.
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = thumbnail.getDrawable() == null ? null : ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            System.out.println("  picture " + position + ": " + files[position] + (bitmap == null ? " (not shown)"
                    : String.format(" %dx%d, colour #%06X", bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(0, 0) & 0xFFFFFF)));
        }
    }

    private static boolean allShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not shown, so the wait cannot end before layout has produced any
        // children.
        return grid.getChildCount() > 0;
    }
}
