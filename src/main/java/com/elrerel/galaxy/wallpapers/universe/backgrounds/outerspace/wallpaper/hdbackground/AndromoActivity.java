/*
 * Every screen's onCreate runs the same fixed sequence: apply the theme, stop at once if the
 * subclass reports its feature disabled, inflate the layout, set the title, and show the up arrow
 * if the subclass asks for it. Subclasses supply each step through the abstract hooks. Menu taps
 * go first to MenuItemHandler, which answers only the up arrow.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, feature check, layout, title and the up arrow.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a screen's feature is enabled. "none" names no feature to unlock.
     */
    public static class ActivityHelper {
        /**
         * Only the literal "none" counts as enabled. Any other value, including null, gives false,
         * and calling equals on the literal never throws for null.
         */
        public boolean isEnabled(AndromoActivity activity, String feature) {
            return "none".equals(feature);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // A screen whose feature check fails is finished before its layout is made, so none of the
        // later hooks run for it.
        if (!isActivityFeatureEnabled()) {
            finish();
            return;
        }
        inflateLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar. The arrow is then skipped
        // rather than failing.
        if (actionBar != null && hasBackButton()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The app has no background image, so screens use the unpinned style without one. Public, as
     * the framework's own getThemeResId is.
     */
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setActivityTitle(int titleResId) {
        setTitle(titleResId);
    }

    public void refreshContentAd() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuItemHandler goes first, and only the items it leaves unhandled reach the framework.
        return MenuItemHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean isActivityFeatureEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    protected abstract void inflateLayout();

    protected abstract boolean hasBackButton();

    protected abstract String getAnalyticsName();
}
