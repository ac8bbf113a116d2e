/*
 * Tests the Set as wallpaper action. With the storage permission granted, both the grid and the
 * viewer must copy the chosen asset into a folder under public Pictures and start a chooser around
 * ACTION_ATTACH_DATA with a MediaStore images URI. Without the permission, a rationale dialog
 * comes first. Its negative button must request nothing, and a denied request must start nothing
 * and write no file. Copies are compared byte for byte with the assets through ShareTest's
 * helpers.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The folder under Robolectric's simulated public Pictures directory where the copies are
     * expected.
     */
    private final File folder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Galaxy Wallpapers");

    @Test
    public void theGridAndTheViewerSetPicturesAsWallpaper() throws Exception {
        // The permission is granted on the application before any screen starts, so no rationale
        // or request appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        ShareTest.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(1).itemView, "Set as wallpaper");
        assertAttached(activity);
        // The first copy must be named wallpaper.jpg.
        assertArrayEquals(ShareTest.asset(activity, "galaxy_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        Gallery224517_Content viewer = Robolectric.buildActivity(Gallery224517_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        View photo = viewer.pagerAdapter.fragmentCache.get(2).get().getView().findViewById(R.id.photo);
        ShareTest.chooseFromContextMenu(photo, "Set as wallpaper");
        assertAttached(viewer);
        // The second copy in the same folder must be named wallpaper1.jpg, so the first copy is
        // not overwritten.
        assertArrayEquals(ShareTest.asset(viewer, "galaxy_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void nothingIsCopiedOrStartedUntilThePermissionIsGranted() {
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class).setup().get();
        // Asking for a rationale makes the screen show its explanation dialog before any
        // permission request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        View thumbnail = ((RecyclerView) activity.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;

        ShareTest.chooseFromContextMenu(thumbnail, "Set as wallpaper");
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the rationale must leave no permission request behind.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ShareTest.chooseFromContextMenu(thumbnail, "Set as wallpaper");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Discards the start of the system's permission dialog, so the check below sees only later
        // starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must not start the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The folder may exist, but it must then be empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    private static void assertAttached(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a row under the external images MediaStore URI, that is, the base URI
        // followed by a slash.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
