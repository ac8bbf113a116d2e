/*
 * Callback that carries the adapter position of a tapped grid item to the item's owner.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

/**
 * Told which grid position was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
