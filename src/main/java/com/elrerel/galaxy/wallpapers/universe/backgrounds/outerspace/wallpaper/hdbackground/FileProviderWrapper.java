/*
 * Subclass of the support FileProvider that adds no behavior.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
