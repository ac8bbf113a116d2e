package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final File folder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Galaxy Wallpapers");

    @Test
    public void theGridAndTheViewerSetPicturesAsWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery224517 activity = Robolectric.buildActivity(Gallery224517.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        ShareTest.chooseFromContextMenu(grid.findViewHolderForAdapterPosition(1).itemView, "Set as wallpaper");
        assertAttached(activity);
        assertArrayEquals(ShareTest.asset(activity, "galaxy_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        Gallery224517_Content viewer = Robolectric.buildActivity(Gallery224517_Content.class,
                new Intent().putExtra("index_position", 2)).setup().get();
        View photo = viewer.pagerAdapter.fragmentCache.get(2).get().getView().findViewById(R.id.photo);
        ShareTest.chooseFromContextMenu(photo, "Set as wallpaper");
        assertAttached(viewer);
        assertArrayEquals(ShareTest.asset(viewer, "galaxy_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withThePermissionDeniedNothingIsCopiedOrStarted() {
        Gallery224517_Content viewer = Robolectric.buildActivity(Gallery224517_Content.class).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        shadowOf(viewer).getNextStartedActivity(); // the system's permission dialog
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    private static void assertAttached(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }
}
