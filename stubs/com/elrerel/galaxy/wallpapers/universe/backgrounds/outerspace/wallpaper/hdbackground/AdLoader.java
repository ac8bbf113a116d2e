// Stand-in for the ad service, which is not part of this app: it shows no ad and leaves the
// content-ad container empty.
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdSlot slot) {
    }

    public static void onActivityCreated() {
    }
}
