/*
 * Holds app-wide constants as static methods and builds the share chooser from the app's own
 * string resources.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;
import android.content.Intent;

/**
 * App-wide switches and the app's own share intent.
 */
public final class AppFlags {
    private AppFlags() {
    }

    /**
     * This app sets wallpapers.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser for a text that names the app and its store page.
     */
    public static Intent createShareIntent(Context context) {
        // The store page is built from the running package name, so it always follows the
        // installed application id.
        String storePage = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // app_share_text is a format string that takes the app name and the store page as its two
        // arguments, in that order.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_share_text, context.getString(R.string.app_name), storePage));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
