/*
 * Abstract base for dashboard screens built on a recycler-list activity. On creation it either
 * hides the action bar or records where this activity's class sits in the dashboard class-name
 * list. It then loads a content ad if the subclass asks for one, and tells the ad loader the
 * activity was created. Subclasses make both choices through the two abstract flags. The options
 * menu adds a share item that starts a share intent; other items go to a shared menu handler and
 * then to the superclass.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
    private ImageView imageView;
    /**
     * Position of this class in getDashboardClassNames(), or -1 when the class isn't listed or the
     * lookup hasn't run; the lookup only happens when the action bar is shown.
     */
    int matchedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isActionBarHidden()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.hide();
        }else{
            String[] dashboardClassNames;
            if (this.matchedIndex == -1) {
                // Find this activity's position among the dashboard classes, -1 if absent
                dashboardClassNames = getDashboardClassNames();
                String currentClassName = getClass().getName();
                // Entries are package-relative: an entry "Home" matches a class whose name equals
                // getPackageName() + ".Home".
                String packagePrefix = getPackageName() + ".";
                int nameCount = dashboardClassNames.length;
                int i = 0;
                while (i < nameCount) {
                    if (currentClassName.equals(packagePrefix + dashboardClassNames[i])) {
                        break;
                    }
                    i++;
                }
                // The loop ran off the end without a match; for example, 3 names and no hit leave
                // i at 3, which is turned into -1.
                if (i == nameCount) {
                    i = -1;
                }
                this.matchedIndex = i;
            }
        }

        // The ad goes into the view with id contentAdLayout, so a subclass that returns true is
        // expected to have that view in its layout.
        if(shouldShowContentAd())
            AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSlot.CONTENT);
        // Runs for every created dashboard, whether or not a content ad was requested.
        AdLoader.onActivityCreated();
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops both drawables before clearing the reference, so the view keeps no image after the
        // activity is destroyed.
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }

    protected abstract boolean shouldShowContentAd();

    protected abstract boolean isActionBarHidden();

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share always sits in the action bar and shows its icon.
        MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }
        // The superclass result decides whether the menu is shown, including the inflated items
        // and share.
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Non-share items go to MenuItemHandler first; the superclass sees an item only when the
        // handler returns false.
        if (item.getItemId() != R.id.share) {
            return MenuItemHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
        } else {
            startActivity(AppFlags.createShareIntent(this));
            return true;
        }
    }
}
