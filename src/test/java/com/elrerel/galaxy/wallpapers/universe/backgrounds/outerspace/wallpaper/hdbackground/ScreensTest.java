/*
 * Checks the shared screen setup on both screens: the title, the theme resource, and the up arrow.
 * The grid lacks the up arrow, the viewer has it, and tapping it finishes only the viewer.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void screensOpenUnderTitleAndThemeAndTheUpArrowGoesBack() {
        Gallery224517 grid = Robolectric.buildActivity(Gallery224517.class).setup().get();
        assertEquals("Galaxy Wallpapers", grid.getTitle().toString());
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, grid.getThemeResId());
        // galleryIndex must start at 0 when the grid is opened without extras.
        assertEquals(0, grid.galleryIndex);
        // Masking the display options with DISPLAY_HOME_AS_UP tests the up-arrow bit alone.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery224517_Content viewer = Robolectric.buildActivity(Gallery224517_Content.class,
                new Intent().putExtra("index_position", 0)).setup().get();
        assertEquals("Galaxy Wallpapers", viewer.getSupportActionBar().getTitle().toString());
        // The viewer must report the pinned style, unlike AndromoActivity's unpinned default.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // clickMenuItem returns true because MenuItemHandler handles the home id.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
        assertFalse(grid.isFinishing());
    }
}
