/*
 * Tests sharing from both screens. A context-menu Share on the grid, and the share menu item in
 * the viewer, must each start a chooser around an ACTION_SEND whose stream URI reads back the
 * bytes of the chosen asset. The grid test also queries that URI for its display name, size and
 * MIME type, and checks that an unknown path fails with FileNotFoundException. The static helpers
 * are shared with WallpaperTest.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theGridSharesAPictureThroughTheAssetProvider() throws Exception {
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Position 1 of the grid is galaxy_2.jpg.
        chooseFromContextMenu(grid.findViewHolderForAdapterPosition(1).itemView, "Share");

        Uri stream = sharedStream(activity);
        ContentResolver resolver = activity.getContentResolver();
        // Bytes are compared rather than pixels, so the stream must carry the asset file exactly.
        assertArrayEquals(asset(activity, "galaxy_2.jpg"), read(resolver, stream));
        Cursor cursor = resolver.query(stream, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("galaxy_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset(activity, "galaxy_2.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));

        cursor.close();
        // Keeps the same scheme and authority but uses a path that names no asset. Opening it must
        // fail with the message checked below.
        Uri missing = stream.buildUpon().path("Gallery224517/gallery_0/missing.jpg").build();
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void theViewerSharesACopyOfTheCurrentPicture() throws Exception {
        Gallery224517_Content viewer = Robolectric.buildActivity(Gallery224517_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Uri stream = sharedStream(viewer);
        assertArrayEquals(asset(viewer, "galaxy_3.jpg"), read(viewer.getContentResolver(), stream));
    }

    /** The stream of the ACTION_SEND that the chooser last started by the activity wraps. */
    static Uri sharedStream(Activity activity) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call
        // sees the next start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static byte[] asset(Activity activity, String name) throws Exception {
        try (InputStream in = activity.getAssets().open("Gallery224517/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    static byte[] read(ContentResolver resolver, Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** Long-presses the view and picks the item of that title from the context menu it opens. */
    static void chooseFromContextMenu(View view, String title) {
        // The long press must be handled. The context menu it opens is then read as the latest
        // AlertDialog.
        assertTrue(view.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // contentEquals compares the String with the CharSequence title, which need not be a
            // String.
            if (title.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached only when no menu item has that title.
        fail("no item " + title);
    }
}
