// Stand-in for the ad service's configuration: it names the ad slots that the screens ask for.
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdSlot {
        CONTENT
    }
}
