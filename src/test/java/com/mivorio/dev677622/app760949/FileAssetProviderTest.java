/*
 * Reads through FileAssetProvider via the ContentResolver, using content URIs whose path after the
 * authority is an asset path. The returned bytes are checked against AssetManager's own copy of
 * the same asset. Metadata comes back from query as a single row, both for a present asset and for
 * a missing one.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	/**
	 * Ends in a slash so that an asset path can be appended directly.
	 */
	static final String AUTHORITY = "content://com.mivorio.dev677622.app760949.provider.FileAssetProvider/";

	@Test
	public void servesTheAssetAndDescribesItInOneRow() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ContentResolver resolver = app.getContentResolver();
		String path = ShareTest.PHOTOS + "photo_red.jpg";
		Uri uri = Uri.parse(AUTHORITY + path);
		byte[] asset = ShareTest.read(app.getAssets().open(path));

		assertEquals("image/jpeg", resolver.getType(uri));
		assertArrayEquals(asset, ShareTest.read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
		assertArrayEquals(asset,
				ShareTest.read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
		Cursor row = resolver.query(uri, null, null, null, null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("photo_red.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
		// SIZE must equal the asset's byte count.
		assertEquals(asset.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
		assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
		// DATA holds the bare file name, not a path in the file system.
		assertEquals("photo_red.jpg", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
		row.close();
	}

	@Test
	public void aMissingAssetIsNotFoundAndHasNoSize() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Uri uri = Uri.parse(AUTHORITY + ShareTest.PHOTOS + "missing.jpg");
		try {
			app.getContentResolver().openAssetFileDescriptor(uri, "r");
			fail();
		} catch (FileNotFoundException e) {
			// The exception message is unable_to_open_file formatted with the full URI.
			assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
		Cursor row = app.getContentResolver().query(uri, null, null, null, null);
		assertEquals(1, row.getCount());
		// A missing asset still gets one row, but it has no SIZE column at all, so getColumnIndex
		// returns -1.
		assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
		row.close();
	}
}
