/*
 * Serves the app's bundled assets through content URIs: the URI path minus its leading slash is
 * the asset path, which AssetManager opens as a file descriptor for readers. query answers the
 * usual metadata lookup with a one-row cursor of display name, size when known, type and the last
 * path segment. Every URI is reported as image/jpeg. Insert, delete, update and openFile do
 * nothing and return null or zero, so only descriptor-based reads and queries have any effect.
 */
package com.mivorio.dev677622.app760949;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate; every open and query reads the asset through it.
     */
    private AssetManager assets;

    /**
     * The URI is formatted into the localized message that every failed open reports.
     */
    private static String createErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Dropping the first character turns a path such as "/Gallery133327/a.jpg" into the asset
        // path "Gallery133327/a.jpg".
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException e) {
                // Fail through
            }
        }
        // Any IOException from openFd ends here, so callers see only FileNotFoundException
        // carrying the localized message.
        throw new FileNotFoundException(createErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
        throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                return assets.openFd(path);
            } catch (IOException e) {
                // Fail through
            }
        }
        throw new FileNotFoundException(createErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero stands for "size unknown", whether the open failed or the asset is empty.
        long assetSize = 0;
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(path);
                if (afd != null) {
                    assetSize = afd.getLength();
                    // Only the length is needed, so the descriptor is closed right away.
                    afd.close();
                }
            } catch (IOException e) {
                // Fail through
            }
        }
        String[] resultProjection;
        // Without a known size the SIZE column is left out rather than reported as 0; a 52000-byte
        // asset gives four columns with 52000 in SIZE.
        if (assetSize == 0) {
            resultProjection = new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        } else {
            resultProjection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        }
        MatrixCursor  c = new MatrixCursor(resultProjection);
        if (assetSize == 0) {
            // The DATA column holds the last path segment, not a file system path.
            c.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        } else {
            c.addRow(new Object[] { uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment() });
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
