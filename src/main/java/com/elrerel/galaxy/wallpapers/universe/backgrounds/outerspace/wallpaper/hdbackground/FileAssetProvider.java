/*
 * Serves the app's bundled assets through a content provider, mapping each URI path, minus its
 * leading slash, to an asset path. onCreate caches the AssetManager that both open methods and
 * query use, so they rely on onCreate having run first. Both open methods return an asset file
 * descriptor and turn any open failure into FileNotFoundException with a localized message. query
 * returns a one-row cursor with name, optional size and type. Every URI is typed image/jpeg, and
 * update, delete and insert change nothing.
 */
package com.elrerel.galaxy.wallpapers.universe.backgrounds.outerspace.wallpaper.hdbackground;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so the URI path "/images/a.jpg" becomes the asset path
        // "images/a.jpg".
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            // openFd throws IOException when the asset is missing or stored compressed, and the
            // catch below rethrows it as FileNotFoundException.
            return this.assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    /**
     * Ignores mimeTypeFilter and opts and opens the same asset that openAssetFile would.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    private static String buildOpenErrorMessage(Uri uri) {
        // Formats a string resource with the URI through the application singleton rather than
        // this provider's context.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1);
        // Zero stands for "size unknown": if the asset can't be opened or has length 0, the _size
        // column is left out.
        long assetSize = 0;
        try {
            if (assetPath != null) {
                AssetFileDescriptor assetFileDescriptor = this.assetManager.openFd(assetPath);
                if (assetFileDescriptor != null) {
                    assetSize = assetFileDescriptor.getLength();
                    try {
                        // Only the length was needed, so the descriptor is closed right away.
                        assetFileDescriptor.close();
                    } catch (IOException e) {
                        // the size is already known, a failed close is ignored
                    }
                }
            }
        } catch (IOException e) {
            // unreadable asset: reported without a size
        }
        // For example, a 2048-byte asset gives four columns with _size 2048, while a failed open
        // gives three columns.
        String[] columns = assetSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (assetSize == 0) {
            // Display name and _data both hold only the last path segment, for example "a.jpg" for
            // "/images/a.jpg".
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(assetSize), "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }
}
