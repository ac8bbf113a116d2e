/*
 * Dashboard screens list the same class names the screen itself reports, unless a subclass
 * overrides this method.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

/**
 * Base of dashboard screens: the dashboard lists the app's screens.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {
    protected String[] getDashboardClassNames() {
        return getActivityClassNames();
    }
}
