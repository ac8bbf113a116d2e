/*
 * Robolectric tests of the launch screen's grid. The launcher intent must open Gallery224517, its
 * three thumbnails must match the top-left pixel of the full assets, and tapping one must start
 * Gallery224517_Content with that index. A second test runs ThumbnailLoadTask directly against a
 * view tagged for another path, to check that the result is not shown.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    @Test
    public void theAppStartsOnTheGridAndATapOpensThatPicture() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Gallery224517.class.getName(), launch.getComponent().getClassName());
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The grid must lay out exactly three items on the test screen.
        assertEquals(3, grid.getChildCount());
        for (int position = 0; position < 3; position++) {
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
            awaitDrawable(thumbnail);
            // Only the top-left pixel is compared, because thumbnails are downsampled and their
            // sizes differ from the full pictures. Position p maps to galaxy_(p+1).jpg.
            int shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0);
            int picture = BitmapFactory.decodeStream(activity.getAssets().open(
                    "Gallery224517/gallery_0/galaxy_" + (position + 1) + ".jpg")).getPixel(0, 0);
            assertEquals(picture, shown);
        }

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery224517_Content.class.getName(), opened.getComponent().getClassName());
        // Position 1 is the second picture. The extra carries the zero-based adapter position.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }

    @Test
    public void aThumbnailIsNotShownOnAViewThatWaitsForAnotherPath() throws Exception {
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(48, 48));
        view.setTag("Gallery224517/gallery_0/thumb_galaxy_2.jpg");
        // get() waits for the background work, and idling the main looper then delivers
        // onPostExecute. That call must skip the view, because the view's tag names
        // thumb_galaxy_2.jpg.
        new ThumbnailLoadTask(view, "Gallery224517/gallery_0/thumb_galaxy_1.jpg").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }

    static void awaitDrawable(ImageView view) throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about five seconds, idling the main looper each
        // time so onPostExecute can run. On timeout it returns quietly, and the caller then fails
        // on a null drawable.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
