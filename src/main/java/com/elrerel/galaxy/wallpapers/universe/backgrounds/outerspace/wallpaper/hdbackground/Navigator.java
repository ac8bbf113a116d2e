/*
 * Single point through which one screen starts another. It only calls startActivity on the given
 * activity.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between the app's screens.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
