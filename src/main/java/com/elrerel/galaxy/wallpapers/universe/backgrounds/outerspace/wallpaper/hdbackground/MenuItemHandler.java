/*
 * Static helpers the screens share: finding a screen's place in its list of class names, and
 * answering the up arrow.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.view.MenuItem;

/**
 * Menu handling shared by the screens.
 */
public final class MenuItemHandler {
    private MenuItemHandler() {
    }

    /**
     * The screen's position among its class names (relative to the package), -1 when absent.
     */
    public static int getSelectedIndex(AndromoActivity activity) {
        String[] classNames = activity.getActivityClassNames();
        String currentClassName = activity.getClass().getName();
        String packagePrefix = activity.getPackageName() + ".";
        for (int i = 0; i < classNames.length; i++) {
            // Entries are names relative to the package, so "Foo" matches the class named by the
            // package followed by ".Foo". An entry that is already fully qualified would not
            // match.
            if (currentClassName.equals(packagePrefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The up arrow goes back to the screen before; other items are not handled here.
     */
    public static boolean handleMenuItem(AndromoActivity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whatever screen lies under this one in the back stack, rather
            // than starting a parent screen.
            activity.finish();
            return true;
        }
        return false;
    }
}
