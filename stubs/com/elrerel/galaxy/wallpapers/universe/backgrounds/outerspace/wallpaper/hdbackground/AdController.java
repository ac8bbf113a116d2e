// Stand-in for the ad service's controller, one for the app, handed to each photo page; it holds no ads.
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;

public final class AdController {
    private static AdController instance;

    private AdController() {
    }

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }
}
