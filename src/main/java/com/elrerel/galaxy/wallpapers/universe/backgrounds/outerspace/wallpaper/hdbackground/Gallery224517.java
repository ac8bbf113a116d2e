/*
 * Shows a grid of bundled photo thumbnails and lets the user open, share or set one as wallpaper.
 * onCreate sizes square cells from the display and hands the size to ThumbnailAdapter. Its holders
 * report taps to onItemClick and build a context menu whose item id is the adapter position.
 * onContextItemSelected sends that position either to sharing through a content URI or, once
 * storage permission is held, to setWallpaper. setWallpaper either copies the asset into the
 * public Pictures folder and offers it through an attach-data chooser, or streams it straight to
 * WallpaperManager; the wallpaperPending flag, shared with the broadcast receiver, decides whether
 * a wallpaper-changed broadcast shows a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own ItemClickListener, so thumbnail taps come back to onItemClick.
 */
public class Gallery224517 extends AndromoActivity implements ItemClickListener {

  /**
   * Enable wallpaper from context menu.
   */
  private static boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();

  /**
   * Enable sharing from context menu.
   */
  private static boolean shareEnabled = true;

  private static ActivityHelper helper = new ActivityHelper();

  @Override
  protected final boolean isActivityFeatureEnabled() {
    return helper.isEnabled(this, "none");
  }

  @Override
  public final String[] getActivityClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery224517_activity_title);
  }

  protected RecyclerView recycler;
  ThumbnailAdapter adapter;
  protected RecyclerView.LayoutManager layoutManager;

  /**
   * Request code used by the rationale dialog's listener; it is set to 2 before the dialog is
   * built so onRequestPermissionsResult matches it in case 2.
   */
  int permissionRequestCode;

  /**
   * Position picked for the wallpaper, kept across the asynchronous permission request so the
   * result callback can still apply it.
   */
  private int pendingPosition;

  /**
   * -1 means not yet chosen; onCreate then fills it from MenuItemHandler.
   */
  int galleryIndex = -1;
  private int cachedIndex = -1;
  /**
   * True only while this activity is setting the wallpaper itself, so wallpaper changes made
   * elsewhere show no toast; the IOException paths reset it.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

  final class WallpaperChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      // Clearing the flag after the toast means one successful set produces one message, even if
      // further change broadcasts follow.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  @Override
  protected final void inflateLayout() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
    // activity's.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, filter);

    if (galleryIndex == -1) {
      galleryIndex = MenuItemHandler.getSelectedIndex(this);
    }

    setActivityTitle(R.string.Gallery224517_activity_title);

    recycler = (RecyclerView) findViewById(R.id.recycler);

    if (recycler != null) {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      // Aims for about three cells across the shorter side, e.g. 1000x2000 gives min(333, 666) =
      // 333.
      columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / columnWidth;
      // Rounds the column count up when the width is not an exact multiple, e.g. 1000 / 333 = 3
      // but 1000 / 333.0 is about 3.003, so 4 columns.
      if (columnCount < (double) display.getWidth() / columnWidth) {
        columnCount += 1;
      }
      // Recomputes the width so the columns fill the display exactly: 1000 / 4 = 250 pixels per
      // cell.
      columnWidth = display.getWidth() / columnCount;
      recycler.setHasFixedSize(true);
      // 0 = list, 1 = grid
      switch (layoutMode) {
        case 0:
            layoutManager = new LinearLayoutManager(this);
            break;
        case 1:
            layoutManager = new GridLayoutManager(this, columnCount);
            break;
        default:
            layoutManager = new LinearLayoutManager(this);
            break;
      }
      recycler.setLayoutManager(layoutManager);
      adapter = new ThumbnailAdapter(this, columnWidth, this);
      // Spacing is only added in grid mode; the list layout uses no decoration.
      if (layoutMode == 1) {
        recycler.addItemDecoration(new SpacingDecoration(this, 4.0F));
      }
      recycler.setAdapter(adapter);
    }

    // Loads the content-slot ad into the layout; refreshContentAd repeats the same call.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSlot.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected final boolean hasBackButton() {
    return false;
  }

  @Override
  protected final String getAnalyticsName() {
    return "Photo Index";
  }

  @Override
  public final void refreshContentAd() {
    super.refreshContentAd();
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSlot.CONTENT);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // The item id carries the adapter position set in onCreateContextMenu; -1 is RecyclerView's
    // no-position value, which is passed to the superclass.
    int aPos = item.getItemId();
    if (aPos == -1) {
      return super.onContextItemSelected(item);
    }
    switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled) {
          // Stored before the dialog so the positive-button listener requests with the matching
          // code.
          permissionRequestCode = 2;
          pendingPosition = aPos;
          // Without write access to external storage, the request is made first (through a
          // rationale dialog if Android asks for one) and the wallpaper is set later in
          // onRequestPermissionsResult.
          if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                  if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(Gallery224517.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                  }
                }
              };
              new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(R.string.dialog_continue, listener).setNegativeButton(R.string.dialog_cancel, listener).create().show();
            } else {
              ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
          } else {
            // Permission already held, so the wallpaper is set at once.
            setWallpaper(pendingPosition);
          }
        }
      break;
      case 2:
      break;
      case 3:
        if (shareEnabled) {
          Intent shareIntent = null;
          if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // The path is relative to the assets folder and is appended to the content URI of the
            // app's file provider.
            String filePath = getFilePath(aPos);
            if (filePath != "") {
              shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground.provider.FileAssetProvider/" + filePath));
              // Wrapping in a chooser makes the system show the app picker every time instead of a
              // remembered default.
              shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            } else {
              shareIntent = null;
            }
          }
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
      break;
      default:
        return super.onContextItemSelected(item);
      }
    // Handled groups return true, and so does group 2, which does nothing.
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2:
        // Android delivers an empty result array when the request is interrupted, so length is
        // checked before reading the first entry.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(pendingPosition);
        }
      break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      break;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  private String getFilePath(int aPosition) {
    String[] fileSet = getResources().getStringArray(R.array.Gallery224517_photo_files);
    // Indexes the full photo array, not the thumbnail array the adapter shows, so both arrays must
    // list the same photos in the same order for a position to match; the asset folder prefix is
    // the one the adapter uses.
    return fileSet[aPosition] != "" ? "Gallery224517/gallery_0/" + fileSet[aPosition] : "";
  }

  private void setWallpaper(int aPosition) {
    if (wallpaperEnabled) {
      // Takes the copy-and-attach route on Gingerbread or later, or when WallpaperCompat reports
      // attach support; otherwise it streams the asset straight into WallpaperManager.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.canAttachData()) {
        attachAsWallpaper(aPosition);
      } else {
        String filePath = getFilePath(aPosition);
        if (filePath != "") {
          try {
            // Set before setStream so the wallpaper-changed broadcast, if it arrives, finds the
            // flag raised.
            wallpaperPending = true;
            InputStream wpStream = getResources().getAssets().open(filePath);
            WallpaperManager wpm = WallpaperManager.getInstance(this);
            try {
              wpm.setStream(wpStream);
            } finally {
              // The stream is closed in finally, whether or not setStream throws.
              wpStream.close();
            }
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  private void attachAsWallpaper(int aPosition) {
    if (wallpaperEnabled) {
      String filePath = getFilePath(aPosition);
      if (filePath != "") {
        Uri wpImageUri = copyToPictures(aPosition, wallpaperEnabled);
        Uri mediaUri = getMediaUri(this, new File(wpImageUri.getPath()));
        if (mediaUri != null) {
          Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          wallpaperIntent.setDataAndType(mediaUri, "image/*");
          wallpaperIntent.putExtra("mimeType", "image/*");
          // Grants read and write access on the media URI to whichever app handles the intent.
          wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // When no app can take the chooser intent, WallpaperCompat's fallback is used if
            // available; otherwise the asset is streamed straight into WallpaperManager, as in
            // setWallpaper.
            if (WallpaperCompat.isFallbackAvailable()) {
              WallpaperCompat.openFallback(this);
            } else {
              // No app handles the chooser: set the asset directly
              try {
                if (filePath != "") {
                  try {
                    wallpaperPending = true;
                    InputStream wpStream = getResources().getAssets().open(filePath);
                    try {
                      WallpaperManager.getInstance(this).setStream(wpStream);
                    } finally {
                      wpStream.close();
                    }
                  } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException npe) {
              }
            }
          }
        } else {
          // The copied file has no MediaStore entry and none could be made.
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Resolves a file to a MediaStore images content URI: it returns an existing row if one matches
   * the path, inserts a new row if the file exists, and otherwise returns null.
   */
  private static Uri getMediaUri(final Context context, final File file) {
    final String uriString = file.getAbsolutePath();
    // Matches on the DATA column, which holds the absolute file path, and fetches only the row id.
    final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{BaseColumns._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{uriString}, null);
    try {
      if (cursor != null && cursor.moveToFirst()) {
        final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
        // The URI is the images collection URI with the row id appended as the last segment.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if (file.exists()) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, uriString);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    } finally {
      // The cursor is closed in finally on every return path, including the insert branch.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private Uri copyToPictures(int aPosition, boolean forWallpaper) {
    String filePath = getFilePath(aPosition);
    Uri imageUri = null;
    File imageFile = null;
    if (filePath != "") {
      Uri fileUri = Uri.parse(filePath);
      String imagePrefix;
      String imageSuffix;
      int suffixIndex;
      if (fileUri != null) {
        imagePrefix = fileUri.getLastPathSegment();
        // The suffix keeps the dot, e.g. "nebula.png" gives ".png".
        suffixIndex = imagePrefix.lastIndexOf(".");
        imageSuffix = imagePrefix.substring(suffixIndex);
        if (forWallpaper) {
          if (imagePrefix != null && !"".equals(imagePrefix)) {
            suffixIndex = imagePrefix.lastIndexOf(".");
            imageSuffix = imagePrefix.substring(suffixIndex);
            // For wallpapers the original base name is dropped, so "nebula.png" is saved as
            // "wallpaper.png" (or a numbered variant).
            imagePrefix = "wallpaper";
          } else {
            imagePrefix = "wallpaper";
            imageSuffix = ".jpg";
          }
        } else {
          if (imagePrefix == null || "".equals(imagePrefix)) {
            imagePrefix = "image";
            imageSuffix = ".jpg";
          }
        }
        File picturesDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          // A fixed subfolder of the public Pictures directory; older releases build the same path
          // by hand from the external storage root.
          picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Galaxy Wallpapers");
        } else {
          picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Galaxy Wallpapers");
        }
        if (!picturesDir.exists()) {
          // mkdirs also creates any missing parent folders.
          picturesDir.mkdirs();
        }
        String picturesPath = picturesDir.getAbsolutePath();
        if (picturesPath != null) {
          // Picks a name that does not overwrite earlier copies.
          String uniqueFilename = uniqueFileName(picturesPath, imagePrefix, imageSuffix);
          imageUri = uniqueFilename != null ? Uri.parse(uniqueFilename) : null;
          if (imageUri != null) {
            imageFile = new File(imageUri.getPath());
          }
        }
        if (imageFile != null) {
          try {
            // Copies the asset through its file descriptor into the new file.
            copyStream(getResources().getAssets().openFd(filePath), imageFile);
            // Asks the media scanner to index the new file so gallery apps can see it.
            Intent filescanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            sendBroadcast(filescanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            // A failed copy is removed, so getMediaUri finds no file and the caller reports it.
            imageFile.delete();
          }
        }
      }
    }
    return imageUri;
  }

  private static String uniqueFileName(String aDirPath, String aPrefix, String aSuffix) {
    // Tries the plain name first, then appends 1, 2, and so on: with wallpaper.jpg and
    // wallpaper1.jpg present it returns wallpaper2.jpg.
    String fileName = aPrefix + aSuffix;
    int count = 0;
    File tmpFile = new File(aDirPath, fileName);
    while (tmpFile.exists()) {
      count += 1;
      fileName = aPrefix + count + aSuffix;
      tmpFile = new File(aDirPath, fileName);
    }
    return "file://" + aDirPath + File.separator + fileName;
  }

  private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
    // Copies in 8 KB chunks through buffered streams.
    int BUFFER_SIZE = 8192;
    InputStream is = null;
    OutputStream os = null;
    try {
      try {
        byte[] buffer = new byte[BUFFER_SIZE];
        is = new BufferedInputStream(source.createInputStream());
        os = new BufferedOutputStream(new FileOutputStream(dest));
        int count;
        // Writes only the count bytes read, since the last chunk is usually shorter than the
        // buffer.
        while ((count = is.read(buffer)) != -1) {
          os.write(buffer, 0, count);
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    } finally {
      try {
        // Input is closed before output; closing the buffered output also flushes any bytes still
        // in its buffer. Errors are printed and rethrown to the caller.
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Set in onCreate from the display size before the adapter is built.
   */
  private int columnWidth;
  private int columnCount;
  /**
   * 1 selects the grid layout with spacing; 0 or any other value gives a vertical list.
   */
  private int layoutMode = 1;

  /**
   * Adapter that loads thumbnails
   */
  public static final class ThumbnailAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private ImageCache imageCache = null;
    private int itemSize;
    private ItemClickListener listener;
    /**
     * The thumbnail list whose length sets the item count.
     */
    int fileArrayId = R.array.Gallery224517_photo_index_files;
    Resources resources;
    String[] files;

    public final int getItemCount() {
      return files.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder aHolder, int aPosition) {

      ThumbnailHolder holder = (ThumbnailHolder) aHolder;

      if (holder != null && holder.thumbnail != null) {
        // Thumbnails come from the same asset folder as the full photos.
        String filePath = "Gallery224517/gallery_0/" + files[aPosition];
        ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, filePath);
        // The tag holds the path until a cached drawable is applied, and is then cleared.
        holder.thumbnail.setTag(filePath);
        // A non-null result is shown at once; otherwise the task is handed to the cache.
        BitmapDrawable drawable = imageCache.loadDrawable(filePath, task);
        if (drawable != null) {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
      // The cell size from onCreate is passed on so every thumbnail is square.
      return new ThumbnailHolder(v, itemSize, listener);
    }

    public ThumbnailAdapter(Context context, int itemSize, ItemClickListener listener) {
      inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);
      resources = context.getResources();
      files = resources.getStringArray(fileArrayId);
      this.itemSize = itemSize;
      this.listener = listener;
    }

    /**
     * ViewHolder class for each list item view
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView thumbnail = null;
      private ItemClickListener listener;

      public ThumbnailHolder(View itemView, int size, ItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
        // Without either feature a long press builds no context menu.
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }
      }

      @Override
      public final void onClick(View v) {
        if (listener != null) {
          // The position is read at click time, so it follows items that have moved since binding.
          final int pos = getAdapterPosition();
          listener.onItemClick(pos);
        }
      }

      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        int aPosition = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          // Group 1 means wallpaper and group 3 means share; onContextItemSelected switches on
          // these ids and reads the position from the item id.
          menu.add(1, aPosition, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, aPosition, 0, R.string.photo_context_menu_share);
        }
      }

    }

  }

  @Override
  public final void onItemClick(int position) {
    try {
      // The detail activity is loaded by name; if the class cannot be found, the tap does nothing.
      Class content = Class.forName("com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground.Gallery224517_Content");
      Intent details = new Intent(this, content);
      details.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The detail screen receives the tapped position under the "index_position" key, while
      // CLEAR_TOP removes activities above an existing instance of it.
      details.putExtra("index_position", position);
      Navigator.navigate(this, details);
    } catch (ClassNotFoundException e) {
    }
  }

}
