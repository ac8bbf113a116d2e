/*
 * Checks which wallpaper routes the device can resolve, and opens the system picker. All checks go
 * through the package manager of the running application.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;
import android.content.Intent;

/**
 * The choices for setting a wallpaper: the "set as" chooser, or the system's wallpaper picker as a
 * fallback when no app takes the chooser.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    /**
     * Whether an app takes a picture handed on with ACTION_ATTACH_DATA.
     */
    public static boolean canAttachData() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the system's own wallpaper picker resolves.
     */
    public static boolean isFallbackAvailable() {
        return resolves(fallbackIntent());
    }

    public static void openFallback(Context context) {
        context.startActivity(fallbackIntent());
    }

    private static boolean resolves(Intent intent) {
        // Reads AndromoApplication's stored instance, so these checks need the application's
        // onCreate to have run. resolveActivity gives null when no activity matches, which is what
        // false means here.
        return intent.resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    private static Intent fallbackIntent() {
        return new Intent(Intent.ACTION_SET_WALLPAPER);
    }
}
