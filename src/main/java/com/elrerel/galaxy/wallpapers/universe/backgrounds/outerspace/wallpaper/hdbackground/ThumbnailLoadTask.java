/*
 * Decodes an asset in two passes on a background thread: first only its bounds, then its pixels at
 * a power-of-two reduction chosen against the target view's width. The result is put into
 * ImageCache from the worker thread. onPostExecute shows it only if the view's tag still names
 * this task's path, because a recycled grid view may by then wait for another picture.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset into a thumbnail off the main thread, keeps it in the ImageCache and shows it on
 * the view while the view still waits for that path.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Context context;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // The application context is used for asset and resource access, independent of the view's
        // own context.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
            // returned. decode reopens the stream for the second pass.
            decode(options);
            // Halve the size while the picture stays at least as large as a grid cell.
            int cellSize = Math.max(1, imageView.getLayoutParams().width);
            options.inSampleSize = 1;
            // Example: a 1000x800 picture in a 200-pixel cell. Halving to 500x400 and then 250x200
            // both pass, 125x100 fails, so inSampleSize ends at 4.
            while (options.outWidth / (options.inSampleSize * 2) >= cellSize
                    && options.outHeight / (options.inSampleSize * 2) >= cellSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                // A stream that is not a decodable image gives null. Nothing is cached and nothing
                // is shown.
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            ImageCache.getInstance(context).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            // Closing in finally means each of the two passes releases its stream, even when
            // decoding fails.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A view recycled for another path since the task started carries a different tag and
        // keeps its picture. GridTest checks exactly this case.
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
