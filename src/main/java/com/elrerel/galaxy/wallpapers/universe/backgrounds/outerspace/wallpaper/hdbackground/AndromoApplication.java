/*
 * Stores the running Application in a static field during onCreate, so code without a Context of
 * its own can reach it.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.app.Application;

/**
 * The application class; it keeps the running instance for code that has no context of its own.
 */
public class AndromoApplication extends Application {
    private static AndromoApplication instance;

    /**
     * Returns null until onCreate has run, so callers such as WallpaperCompat must only be used
     * after that.
     */
    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
