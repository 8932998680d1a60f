/*
 * Drives the asset content provider through a ContentResolver under Robolectric. The first test
 * compares the query row, the MIME type, the plain stream and a typed descriptor with bytes read
 * straight from the assets. The second test checks that a path with no asset fails to open with
 * the unable_to_open_file message, yet still answers a query with a display name and no size
 * column.
 */
package com.mivorio.dev691939.app722340;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * The asset path is appended to this as the URI path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev691939.app722340.provider.FileAssetProvider/";

    @Test
    public void aShareTargetReadsTheNameSizeTypeAndBytesOfTheAsset() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Becomes Gallery126372/gallery_722340_691939_126372/photo_2.jpg.
        String path = Galleries.assetPath("126372", "photo_2.jpg");
        Uri uri = Uri.parse(PROVIDER + path);
        byte[] asset;
        // Reference bytes, read directly and not through the provider.
        try (InputStream in = app.getAssets().open(path)) {
            asset = in.readAllBytes();
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // The cursor starts before its first row, so it is moved first.
            row.moveToFirst();
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(asset.length, row.getLong(row.getColumnIndex("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(asset, typed.createInputStream().readAllBytes());
        }
    }

    @Test
    public void aPathWithNoAssetIsNotFoundAndHasNoSize() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // No asset exists at this path.
        Uri missing = Uri.parse(PROVIDER + "Gallery126372/none.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message formats the requested URI into the string resource.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // A size that cannot be read leaves out the _size column entirely, so getColumnIndex
            // gives -1, while the display name still comes from the last path segment.
            assertEquals(-1, row.getColumnIndex("_size"));
            row.moveToFirst();
            assertEquals("none.jpg", row.getString(row.getColumnIndex("_display_name")));
        }
    }
}
