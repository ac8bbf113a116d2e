/*
 * Grid decoration that converts a dp value to pixels once, in the constructor, and gives every
 * item that many pixels on all four sides.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The same spacing, given in dp, around every item of a grid.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context, float dp) {
        // The result is truncated to whole pixels. At density 2, 4.5 dp gives 9 pixels, while 0.4
        // dp at density 1 gives 0.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own margin, so the gap between two items is twice the
        // spacing, while the grid's outer edge gets it once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
