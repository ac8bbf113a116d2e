/*
 * Keeps one process-wide LruCache of thumbnail drawables keyed by asset path. ThumbnailLoadTask
 * fills it from its worker thread, and loadDrawable reads it, starting such a task on a miss.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded thumbnails, by asset path.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache() {
        // An eighth of the heap, counted in kilobytes.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Sizes are counted in kilobytes to match the limit, and a bitmap under 1 KB still
                // counts as 1, so no entry costs nothing. For example, a 100x100 ARGB_8888 bitmap
                // is 40000 bytes and is counted as 39.
                return Math.max(1, drawable.getBitmap().getByteCount() / 1024);
            }
        };
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls all get the
     * same cache.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * The drawable held for the path, or null after starting the task that loads it.
     */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = drawables.get(path);
        if (drawable == null) {
            // On a miss the caller gets null at once. The task runs on the shared thread pool and
            // later puts its own result into the cache.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        drawables.put(path, drawable);
    }
}
