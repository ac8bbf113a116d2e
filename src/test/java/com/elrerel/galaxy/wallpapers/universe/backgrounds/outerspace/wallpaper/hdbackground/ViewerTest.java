/*
 * Tests the viewer opened at index 1. Each page must show its picture, title and caption, and the
 * captions menu item must toggle caption visibility on every live page, including one that is off
 * screen. The last steps check that the hidden state survives recreating the activity. Pages are
 * reached through the pager adapter's fragmentCache, whose entries yield the fragment through
 * get().
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Test
    public void pagesShowTheirPictureTitleAndCaptionWhichTheCaptionsItemToggles() throws Exception {
        ActivityController<Gallery224517_Content> controller = Robolectric.buildActivity(Gallery224517_Content.class,
                new Intent().putExtra("index_position", 1)).setup();
        Gallery224517_Content viewer = controller.get();
        assertPage(viewer, 1, "Violet Nebula", "A nebula glowing violet.", View.VISIBLE);

        // After moving to page 2, page 1 stays alive as its neighbour, which the checks on page 1
        // below rely on.
        viewer.pager.setCurrentItem(2);
        assertPage(viewer, 2, "Teal Cluster", "A star cluster in teal light.", View.VISIBLE);

        assertNotNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.captions));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, caption(viewer, 2).getVisibility());
        // Page 1 is off screen yet must change too, so the toggle has to reach every live page,
        // not just the current one.
        assertEquals(View.GONE, caption(viewer, 1).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(viewer, 2).getVisibility());
        assertEquals(View.VISIBLE, caption(viewer, 1).getVisibility());

        // Captions are hidden before recreation, so the rebuilt viewer must come up with them
        // hidden.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // recreate() destroys and rebuilds the activity as on a configuration change. The caption
        // choice must come back through saved state or the fragments' arguments.
        viewer = controller.recreate().get();
        // The current item is read from the new pager, since the recreated viewer has new views
        // and fragments.
        assertEquals(View.GONE, caption(viewer, viewer.pager.getCurrentItem()).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(viewer, viewer.pager.getCurrentItem()).getVisibility());
    }

    private static void assertPage(Gallery224517_Content viewer, int position, String title, String caption, int visibility) throws Exception {
        View page = page(viewer, position);
        assertEquals(position, viewer.pager.getCurrentItem());
        assertEquals(title, ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(caption, caption(viewer, position).getText().toString());
        assertEquals(visibility, caption(viewer, position).getVisibility());
        // Compares the top-left pixel of the shown page with a fresh decode of the asset
        // galaxy_(position+1).jpg.
        int shown = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap().getPixel(0, 0);
        int picture = BitmapFactory.decodeStream(viewer.getAssets().open(
                "Gallery224517/gallery_0/galaxy_" + (position + 1) + ".jpg")).getPixel(0, 0);
        assertEquals(picture, shown);
    }

    private static View page(Gallery224517_Content viewer, int position) {
        Fragment fragment = viewer.pagerAdapter.fragmentCache.get(position).get();
        return fragment.getView();
    }

    static TextView caption(Gallery224517_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.photo_caption);
    }
}
