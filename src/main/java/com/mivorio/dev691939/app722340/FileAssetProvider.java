/*
 * A ContentProvider that serves files bundled in the app's assets, with each URI path naming an
 * asset. The AssetManager fetched in onCreate backs both file-opening methods and query. Open
 * failures become FileNotFoundException carrying a localized message. query reports a display
 * name, MIME type and data value, plus a size when one is known. The insert, update and delete
 * methods change nothing and report no effect.
 */
package com.mivorio.dev691939.app722340;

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

    private static String createErrorMessage(Uri uri){
        // Formats a string resource with the URI as its argument, via the application singleton
        // rather than this provider's context.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset's content; query uses the same type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Fetched once here and shared by openAssetFile, openTypedAssetFile and query.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash of the path. For example, a path of "/images/a.jpg" names the
        // asset "images/a.jpg".
        String assetPath = uri.getPath().substring(1);

        if (assetPath == null){
            throw new FileNotFoundException(createErrorMessage(uri));
        }

        try {
            // openFd fails for assets stored compressed in the APK, so such assets also end up as
            // FileNotFoundException.
            return assetManager.openFd(assetPath);
        }catch (IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores the MIME filter and options, and opens the asset exactly as openAssetFile does.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw  new FileNotFoundException(createErrorMessage(uri));

        try {
            return assetManager.openFd(assetPath);
        }catch (IOException e){
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetFileName = uri.getPath().substring(1);
        long assetFileSize = 0;

        if (assetFileName != null) {
            try {
                // The descriptor is opened only to read its length, and is closed straight after.
                AssetFileDescriptor fileDescriptor = this.assetManager.openFd(assetFileName);
                if (fileDescriptor != null){
                    assetFileSize = fileDescriptor.getLength();
                    fileDescriptor.close();
                }
            } catch (IOException e) {
                // size stays 0 when the asset cannot be opened
            }
        }
        String[] columns;
        // A size of 0 covers both an asset that could not be opened and an empty one. Either way
        // the _size column is left out, giving three columns instead of four.
        if (assetFileSize == 0) {
            columns = new String[3];
            columns[0] = "_display_name";
            columns[1] = "mime_type";
            columns[2] = "_data";
        } else {
            columns = new String[4];
            columns[0] = "_display_name";
            columns[1] = "_size";
            columns[2] = "mime_type";
            columns[3] = "_data";
        }
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (assetFileSize == 0){
            // The last path segment fills both the display name and _data, so "/images/a.jpg"
            // yields "a.jpg" for each. Row values follow the column order chosen above.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        }else{
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(assetFileSize), "image/jpeg", uri.getLastPathSegment()});
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
