/*
 * Shows a swipeable pager of photos that ship as app assets, with each photo's file name, title
 * and caption taken from three parallel string arrays. The pager adapter builds a viewer fragment
 * for each page and keeps weak references to live fragments so that toggling captions can reach
 * every cached page. Share copies the current asset into internal storage and sends it through a
 * file provider URI. Set as wallpaper first secures external-storage write permission, then copies
 * the asset into the public Pictures area, finds or inserts its MediaStore row and opens an
 * attach-data chooser, falling back to writing the asset through WallpaperManager. A receiver
 * registered in onCreate and unregistered in onDestroy reports success only for a pending direct
 * set, and caption visibility survives recreation under the "CaptionState" key.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery224517_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Created in onCreate; the captions menu action walks its fragmentCache to reach pages other
     * than the current one.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before each permission request; the rationale dialog requests with this value while
     * onRequestPermissionsResult tests the literal 2, so the two must stay equal.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean startAtIntentIndex = true;
    /**
     * Read once at construction; it gates the options menu item, the context menu item and both
     * wallpaper paths.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Initial caption state when no saved state exists; when false, the captions menu item is also
     * removed.
     */
    private boolean captionsDefault = true;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static ActivityHelper activityHelper = new ActivityHelper();
    int cachedIndex = -1;
    /**
     * Kept in a final field so the exact object registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * True only between the start of a direct WallpaperManager write and either its failure or the
     * next wallpaper-changed broadcast, so the receiver only announces changes this activity made;
     * the chooser path never sets it.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Current caption state; it is passed to each newly built fragment and flipped by the captions
     * menu action.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Obtained in onCreate before the adapter exists and handed to every fragment the adapter
     * builds.
     */
    private AdController adCache = null;

    @Override
    protected final boolean isActivityFeatureEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    // Photo activities always use the pinned variant of the detail theme
    @Override
    public final int getThemeResId() {
        // Only the two unpinned detail styles are remapped; for example, the unpinned style with a
        // background image becomes the pinned style with an image, and any other id is returned
        // unchanged.
        int resId = super.getThemeResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
        {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery224517_activity_title);
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected final boolean hasBackButton() {
        return true;
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setActivityTitle(R.string.Gallery224517_activity_title);

        // A saved bundle without the key yields true; with no bundle at all, captionsDefault
        // decides.
        this.captionsVisible = (savedInstanceState != null
                ? savedInstanceState.getBoolean("CaptionState", true)
                : captionsDefault);

        // Must be set before the adapter is created, because getItem passes this field to every
        // fragment.
        this.adCache = AdController.getInstance(this);

        // Listen for wallpaper changed events
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; removing either side would leave a leaked
        // or unknown receiver.
        this.registerReceiver(this.wallpaperChangedReceiver, wallpaperChangedFilter);

        // Create the image pager adapter, given the fragment manager
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current screen; at a density of 2.0 this gives 32 px,
        // and the cast truncates any fraction.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);

        if (startAtIntentIndex)
        {
            // Start at the image selected in the gallery
            final Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // A missing extras bundle or a missing key both give -1, which leaves the pager on its
            // first page.
            int indexPosition = (extras != null ? extras.getInt("index_position", -1) : -1);

            if (indexPosition != -1) {
                // false jumps to the page without the swipe animation.
                this.pager.setCurrentItem(indexPosition, false);
            }
        }

        // The same load is repeated by refreshContentAd into the same layout.
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdSlot.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister for wallpaper change notification
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public final void refreshContentAd() {
        super.refreshContentAd();
        AdLoader.loadAd(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdConfig.AdSlot.CONTENT);
    }

    // Copies the photo asset to app storage and wraps it in a share intent
    private Intent createShareIntent(int photoIndex) {
        // Returns null when sharing is disabled, the index has no photo path, or any step of the
        // copy throws.
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoPath = this.getPhotoPath(photoIndex);
            if (photoPath != "") {
                // Keeps the dot, so "Gallery224517/gallery_0/a.png" gives ".png" and the shared
                // copy keeps the asset's type.
                String extension = photoPath.substring(photoPath.lastIndexOf("."));
                // The copy is named after the current time in milliseconds followed by that
                // extension.
                String shareFileName = System.currentTimeMillis() + extension;
                File shareFile = new File(getFilesDir(), shareFileName);
                InputStream fin = null;
                FileOutputStream fout = null;
                try {
                    fin = getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];
                    fout = new FileOutputStream(shareFile);
                    while (true) {
                        // Reads up to 1024 bytes at a time; the loop ends at end of stream, where
                        // read returns -1.
                        int length = fin.read(buffer, 0, 1024);
                        if (length <= 0) {
                            break;
                        }
                        fout.write(buffer, 0, length);
                    }
                    fout.close();
                    fin.close();
                    // The authority is the package name plus ".provider", which must match a
                    // provider this app declares for the files directory.
                    Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                    // Lets the receiving app read the content URI without holding any storage
                    // permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    return intent;
                } catch (Exception e) {
                    return null;
                } finally {
                    // Closes what the copy opened when it failed part way; closing again is harmless.
                    try {
                        if (fin != null) {
                            fin.close();
                        }
                        if (fout != null) {
                            fout.close();
                        }
                    } catch (IOException e) {
                        // nothing more to release
                    }
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int photoIndex) {
        if (shareEnabled) {
            Intent intent = createShareIntent(photoIndex);
            if (intent != null) {
                // Wraps the send intent so the user always picks the target app, titled with the
                // share_using string.
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    @Override
    public final void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
        // While dragging, both the left page and the page coming in from the right get the current
        // caption state; updatePhotoFragment ignores pos + 1 when it is past the last page.
        this.updatePhotoFragment(pos, this.captionsVisible, false);
        this.updatePhotoFragment(pos + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int pos) {
        // The pager's activeView is reset before the newly selected page is brought up to date.
        this.pager.activeView = null;
        this.updatePhotoFragment(pos, this.captionsVisible, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items are removed after inflation, so the XML menu must declare both optional items.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            // Remove captions button if not needed
            if (!captionsDefault)
            {
                menu.removeItem(R.id.captions);
            }

            // Remove wallpaper button if not needed
            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Show the share action in the action bar with an icon
        if (shareEnabled)
        {
            // Share is added in code with the R.id.share id that onOptionsItemSelected handles,
            // and is pinned to the action bar with an icon.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // A null chooser means the copy failed or sharing is off; the item still counts as
                // handled.
                Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            case R.id.set_as_wallpaper:
                // Request permission to write to SD card and the permission callback
                // will set the wallpaper.
                ensureStoragePermission();
                return true;
            case R.id.captions:
                // The current page is updated with forceUpdate true, while other cached pages get
                // false.
                this.captionsVisible = !this.captionsVisible;
                final int currentPhoto = pager.getCurrentItem();
                this.updatePhotoFragment(currentPhoto, this.captionsVisible, true);
                // also notify the other cached pages
                for (int p=0; p<this.pagerAdapter.getCount(); p++)
                {
                    Fragment cachedFragment = null;
                    // Positions whose fragment was destroyed or collected yield null and are
                    // skipped.
                    WeakReference<Fragment> weakItem = this.pagerAdapter.fragmentCache.get(p);
                    if (weakItem != null) {
                        cachedFragment = weakItem.get();
                    }
                    // The cast holds because instantiateItem stores only PhotoViewerFragment
                    // instances in the cache.
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) cachedFragment;
                    if ((p != currentPhoto) && (photoFragment != null))
                    {
                        photoFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Three outcomes: with permission granted the wallpaper is applied at once; if a rationale is
     * due a dialog asks first; otherwise the system prompt appears, and its answer comes back to
     * onRequestPermissionsResult under code 2.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int button) {
                        // Both dialog buttons share this listener, so only the positive button
                        // requests the permission and cancel just closes the dialog.
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery224517_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(getString(R.string.file_save_permission_request), listener);
            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // No permission is needed, call back immediately
            applyWallpaper(pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(String message,
                                         DialogInterface.OnClickListener onContinueListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_continue, onContinueListener)
                .setNegativeButton(R.string.dialog_cancel, onContinueListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Other request codes go to the base class; a denial, or an empty result from a cancelled
        // prompt, does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If we hit this case, we have permission
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Context items are told apart by group id: 1 for wallpaper, 3 for share, while every item
        // id is Menu.NONE.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentPhoto = pager.getCurrentItem();
        if (currentPhoto == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 2 breaks out of the switch and is reported as handled by the final return.
        switch (item.getGroupId()) {
            case 1:
            {
                if (wallpaperEnabled)
                    this.ensureStoragePermission();
                return true;
            }
            case 2: // unused
                break;
            case 3:
            {
                if (shareEnabled)
                {
                    Intent intent = createShareChooser(currentPhoto);
                    if (intent != null)
                    {
                        startActivity(intent);
                    }
                }
                return true;
            }
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private void applyWallpaper(int photoIndex)
    {
        // Both wallpaper paths return early when the feature is off, even if reached through a
        // permission callback.
        if (!wallpaperEnabled)
            return;

        // On API 9 and later the chooser is always used. The direct setStream branch runs only
        // below 9 when canAttachData() is false.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperCompat.canAttachData())
        {
            // Use the "set as" chooser
            this.setAsWallpaperChooser(photoIndex);
        }
        else {
            // Set the wallpaper image directly from the asset
            String photoPath = this.getPhotoPath(photoIndex);
            // An out-of-range index gives an empty path, and then nothing happens and no message
            // is shown.
            if (photoPath != "") {
                try {
                    // Set before setStream so that the wallpaper-changed broadcast, whenever it
                    // arrives, finds the flag already true.
                    wallpaperSetPending = true;
                    InputStream fstream = getResources().getAssets().open(photoPath);
                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                    try {
                        wpm.setStream(fstream);
                    } finally {
                        // Closed in finally so the asset stream is released even when setStream
                        // throws.
                        fstream.close();
                    }
                    // The success message is shown in onReceive(), after the wallpaper change notification arrives
                }
                catch (IOException e) {
                    // Cleared so a later unrelated wallpaper change does not show the success
                    // message.
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setAsWallpaperChooser(int photoIndex) {
        if (!wallpaperEnabled)
            return;
        String photoPath = this.getPhotoPath(photoIndex);
        if (photoPath != "") {
            // wallpaperEnabled is true here because of the early return, so the copy is named from
            // the "wallpaper" base, such as wallpaper.jpg and then wallpaper1.jpg.
            Uri contentUri = this.savePhotoToPictures(photoIndex, wallpaperEnabled);
            File f = new File(contentUri.getPath());
            // Looks up, or inserts, the MediaStore row for the copied file; the chooser gets this
            // content URI rather than the file URI.
            Uri mediaContentUri = getMediaStoreUri(this, f);

            // If no MediaStore entry can be found or created, nothing is launched and the failure
            // message is shown.
            if (mediaContentUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaContentUri, "image/*");
                // The MIME type is given both in the data and as a "mimeType" extra.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // Starts the chooser in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperCompat.isFallbackAvailable()) {
                        WallpaperCompat.openFallback(this);
                    } else {
                        // Set the wallpaper image directly from the asset
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    InputStream fstream = getResources().getAssets().open(photoPath);
                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                    try {
                                        wpm.setStream(fstream);
                                    } finally {
                                        fstream.close();
                                    }
                                    // The success message is shown in onReceive(), after the wallpaper change notification arrives
                                } catch (IOException e1) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            // Ignored
                        }
                    }
                }
            } else {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressWarnings("deprecation")
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts from changes this activity did not make are ignored because the flag is
            // false.
            if (wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Queries images whose DATA column equals the absolute path and builds a content URI from the
     * first row's _ID; with no row but an existing file, inserts a row holding only the path and
     * returns that URI; otherwise returns null. The cursor is closed in finally on every path.
     */
    private static Uri getMediaStoreUri(Context context, File image) {
        String filePath = image.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (image.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to a weak reference to its fragment; entries are cleared in
         * destroyItem and replaced in instantiateItem.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count comes from the file-name array alone, so the title and caption arrays
            // must be at least as long, because getItem indexes them at the same position.
            return getResources().getStringArray(R.array.Gallery224517_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery224517_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery224517_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery224517_photo_captions);
                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                    // Uses the same asset folder prefix as getPhotoPath, so both resolve a
                    // position to the same asset.
                    String photoPath = "Gallery224517/gallery_0/" + photoFiles[position];
                    return PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], Gallery224517_Content.this.captionsVisible, Gallery224517_Content.this.adCache);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The weak reference is cleared rather than removed, so the map keeps an entry whose
            // get returns null.
            super.destroyItem(container, position, object);

            // Invalidate reference to fragment
            WeakReference<Fragment> weakItem = this.fragmentCache.get(position);
            if (weakItem != null)
            {
                weakItem.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment already held for that position when
            // one exists, so updatePhotoFragment reuses live pages instead of building new ones.
            Object fragmentObj = super.instantiateItem(container, position);

            // Keep weak references in case the fragment references become invalid
            if (fragmentObj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) fragmentObj;
                WeakReference<Fragment> weakItem = this.fragmentCache.get(position);
                // Clears any older reference for this position before the new one replaces it.
                if (weakItem != null) weakItem.clear();
                this.fragmentCache.put(position, new WeakReference<>(fragment));
            }
            return fragmentObj;
        }
    }

    /**
     * Returns "" for an index outside the array; position 0 holding "a.jpg" gives
     * "Gallery224517/gallery_0/a.jpg".
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery224517_photo_files);
        String baseDir = "Gallery224517/gallery_0/";
        String photoPath = "";
        if (position >= 0 && position < photoFiles.length && photoFiles[position] != "") {
            photoPath = baseDir + photoFiles[position];
        }
        return photoPath;
    }

    private void updatePhotoFragment(int photoIndex, boolean showCaptions, boolean forceUpdate) {
        // This bounds check is what lets onPageScrolled pass pos + 1 on the last page.
        if (photoIndex >= 0 && photoIndex < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photo = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, photoIndex);
            if (photo != null) {
                photo.setCaptionsVisible(showCaptions, forceUpdate);
            }
        }
    }

    private Uri savePhotoToPictures(int photoIndex, boolean allowReuseOriginalFileName) {
        final String photoPath = this.getPhotoPath(photoIndex);
        Uri contentUri = null; // null by default, in case destination path is not valid, etc.
        File destFile = null;
        if (photoPath != "") {
            Uri imageUri = Uri.parse(photoPath);
            if (imageUri != null) {
                String imageFileName = imageUri.getLastPathSegment();
                String extension = imageFileName.substring(imageFileName.lastIndexOf("."));
                String defRootName = "image";

                // With reuse allowed, the base name is "wallpaper" plus the asset's extension;
                // otherwise the asset's full file name is the base name.
                if (allowReuseOriginalFileName) {
                    if ((imageFileName != null) && (!"".equals(imageFileName))) {
                        extension = imageFileName.substring(imageFileName.lastIndexOf("."));
                        defRootName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        defRootName = "wallpaper";
                    }
                } else {
                    if ((imageFileName != null) && (!"".equals(imageFileName))) {
                        // No need to adjust extension since using original file name if possible
                        defRootName = imageFileName;
                    } else {
                        extension = ".jpg";
                        defRootName = "image";
                    }
                }

                File picturesPath;
                // Froyo and later use the platform's public Pictures directory; older versions
                // build the same path under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Galaxy Wallpapers");
                } else {
                    picturesPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Galaxy Wallpapers");
                }

                if (!picturesPath.exists())
                {
                    picturesPath.mkdirs();
                }
                String destPath = picturesPath.getAbsolutePath();
                String destFileUri = null;
                if (destPath != null) {
                    // Picks the first free name in the folder for this base and extension.
                    destFileUri = uniqueFileUri(destPath, defRootName, extension);
                }
                if (destFileUri != null)
                {
                    contentUri = Uri.parse(destFileUri);
                    if (contentUri != null) {
                        destFile = new File(contentUri.getPath());
                    }
                }
                if (destFile != null)
                {
                    try {
                        // openFd cannot open an asset stored compressed in the package; that
                        // throws IOException and takes the delete path.
                        AssetFileDescriptor afd = this.getResources().getAssets().openFd(photoPath);
                        copyStream(afd, destFile);
                        // Asks the media scanner to index the new file so it appears in galleries.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No copy is left behind, so getMediaStoreUri finds no file and the caller
                        // reports the failure.
                        destFile.delete();
                    }
                }
            }
        }
        return contentUri;
    }

    private static String uniqueFileUri(String basePath, String baseName, String extension) {
        String name = baseName + extension;
        File writeFile = new File(basePath, name);
        int filesWithName = 0;
        while (writeFile.exists())
        {
            filesWithName++;
            name = baseName + filesWithName + extension;
            writeFile = new File(basePath, name);
        }

        return "file://" + basePath + File.separator + name;
    }

    /**
     * Copies through 8 KB buffered streams; a read or write failure is printed and rethrown after
     * both streams are closed.
     */
    private static void copyStream(AssetFileDescriptor descriptor, File destFile) throws IOException {
        InputStream fin = null;
        OutputStream fout = null;
        try {
            byte[] buffer = new byte[8192];
            int length;

            fin = new BufferedInputStream(descriptor.createInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((length = fin.read(buffer)) != -1)
                fout.write(buffer, 0, length);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // The key must match the one read in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onCreate and restores the same value again, defaulting to true when the
            // key is absent.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState (savedInstanceState);
    }

    @Override
    public void onStart() { super.onStart(); }
    @Override
    public void onStop() { super.onStop(); }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume() { super.onResume(); }
    @Override
    public void onBackPressed() { super.onBackPressed(); }
}
