/*
 * Checks that sharing from the grid screen and from the pager screen starts a chooser around
 * ACTION_SEND, and that the chooser's stream URI points into FileAssetProvider and yields the
 * asset's exact bytes. WallpaperTest reuses its static helpers for reading streams, unwrapping
 * choosers and clicking context-menu items.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * This asset folder appears unchanged both in the AssetManager path and after the provider
	 * authority in shared URIs.
	 */
	static final String PHOTOS = "Gallery133327/gallery_760949_677622_133327/";

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// The loop reads until read returns -1 at end of stream, and the stream is closed
		// afterwards, so callers must not use it again.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Checks that the activity started a chooser with that title last, and returns its intent. */
	static Intent chosen(Activity activity, int titleId) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each start can be
		// checked only once; if nothing was started it returns null and getAction throws.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(titleId), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real intent in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Checks the share chooser that the activity started last, and the bytes its stream gives. */
	static void assertSharesPhoto(Activity activity, String photo) throws IOException {
		Intent send = chosen(activity, R.string.share_using);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev677622.app760949.provider.FileAssetProvider/" + PHOTOS + photo,
				stream.toString());
		// The whole contents are compared, so the provider must serve the asset byte for byte.
		assertArrayEquals(read(activity.getAssets().open(PHOTOS + photo)),
				read(activity.getContentResolver().openInputStream(stream)));
	}

	/** The items of the context menu that a long press opened last. */
	static ListView contextMenu() {
		// The cast assumes that the long press opened a framework AlertDialog whose list holds the
		// menu items.
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	static void clickContextItem(int position) {
		// The position is passed as the item id as well, and no row view is given.
		contextMenu().performItemClick(null, position, position);
	}

	@Test
	public void sharingFromBothScreensStreamsThePhotoThroughTheProvider() throws Exception {
		Gallery133327 index = (Gallery133327) StartApp.launch();
		((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1).performLongClick();
		clickContextItem(1);
		assertSharesPhoto(index, "photo_green.jpg");

		Gallery133327_Content content = Gallery133327_ContentTest.open(new Intent()).get();
		// Page 2 is expected to show photo_blue.
		Gallery133327_ContentTest.showPage(content, 2);
		Menu menu = shadowOf(content).getOptionsMenu();
		// The share item must have an icon and not only a title.
		assertNotNull(menu.findItem(R.id.share).getIcon());
		shadowOf(content).clickMenuItem(R.id.share);
		assertSharesPhoto(content, "photo_blue.jpg");
		// A long press on the photo of the current page opens the same context menu as the grid.
		Gallery133327_ContentTest.page(content, 2).findViewById(R.id.photo).performLongClick();
		clickContextItem(1);
		assertSharesPhoto(content, "photo_blue.jpg");
	}
}
