/*
 * Checks set-as-wallpaper on both screens. With storage permission, the asset is copied under
 * Pictures/Street Fighter Wallpaper without overwriting earlier copies, added as a media row and
 * offered through an ACTION_ATTACH_DATA chooser. Without it, the screens request the permission
 * with code 2, sometimes after a rationale dialog. When no activity can take the chooser, the
 * asset goes straight to WallpaperManager, and AdPolicy can remove the action altogether.
 */
package com.mivorio.dev677622.app760949;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/**
	 * Robolectric's media provider follows scoped storage and refuses a row that names its _data;
	 * the app writes to legacy shared storage, so its media rows go to the resolver's own record.
	 */
	@Before
	public void useLegacyMediaRows() {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
	}

	static Gallery133327 longPressWallpaper(int position) throws Exception {
		Gallery133327 index = (Gallery133327) StartApp.launch();
		((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
		// Context-menu item 0 is set-as, and item 1 is share.
		ShareTest.clickContextItem(0);
		return index;
	}

	static File exported(String name) {
		// Tests expect wallpaper.jpg for the first export and wallpaper1.jpg for the next, so an
		// existing file is never replaced.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Street Fighter Wallpaper/" + name);
	}

	/** Checks the set-as chooser that the activity started last, and the exported file behind it. */
	static void assertSetAs(Activity activity, String exportName, String photo) throws Exception {
		Intent attach = ShareTest.chosen(activity, R.string.set_as_chooser_title);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		// The mask keeps only the two grant flags, so other flags do not fail the check, but both
		// grants must be present.
		assertEquals(grants, attach.getFlags() & grants);
		List<ShadowContentResolver.InsertStatement> rows = shadowOf(activity.getContentResolver()).getInsertStatements();
		// The last insert is the row that the most recent export made.
		ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
		assertEquals(exported(exportName).getAbsolutePath(),
				row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		// The attach data must be an item URI under the external images collection, not a file or
		// provider URI.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		assertArrayEquals(ShareTest.read(activity.getAssets().open(ShareTest.PHOTOS + photo)),
				ShareTest.read(new FileInputStream(exported(exportName))));
	}

	@Test
	public void withStorageGrantedBothScreensExportWithoutOverwritingAndOfferSetAs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// Grid cell 1 is photo_green, and it becomes the first export.
		assertSetAs(longPressWallpaper(1), "wallpaper.jpg", "photo_green.jpg");

		Gallery133327_Content content = Gallery133327_ContentTest.open(new Intent()).get();
		Gallery133327_ContentTest.showPage(content, 2);
		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
		// The second export must take the next free name instead of overwriting the first.
		assertSetAs(content, "wallpaper1.jpg", "photo_blue.jpg");
		// The first file still holds the green bytes, which proves it was not overwritten.
		assertArrayEquals(ShareTest.read(app.getAssets().open(ShareTest.PHOTOS + "photo_green.jpg")),
				ShareTest.read(new FileInputStream(exported("wallpaper.jpg"))));
	}

	@Test
	public void withoutStorageTheScreensAskFirstAndGoOnOnlyWhenGranted() throws Exception {
		Gallery133327 index = longPressWallpaper(3);
		ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
		// This drains any start already queued, so the null check after the denial sees only new
		// starts.
		shadowOf(index).getNextStartedActivity();
		index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		// A denial must start nothing.
		assertNull(shadowOf(index).getNextStartedActivity());
		index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		// Granting resumes the pending export of grid cell 3, which is photo_amber.
		assertSetAs(index, "wallpaper.jpg", "photo_amber.jpg");

		// With a rationale required, the screen must show its own dialog before it asks for the
		// permission.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(STORAGE, true);
		Gallery133327_Content content = Gallery133327_ContentTest.open(new Intent()).get();
		Gallery133327_ContentTest.showPage(content, 1);
		shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
		// Nothing is requested until the user confirms the dialog.
		assertNull(shadowOf(content).getLastRequestedPermission());
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(content.getString(R.string.file_save_permission_request),
				((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button posted, so the request can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(content).getLastRequestedPermission().requestCode);
		content.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		// Page 1 is photo_green.
		assertSetAs(content, "wallpaper1.jpg", "photo_green.jpg");
	}

	@Test
	public void withNothingToSetAsTheAssetGoesToWallpaperManagerAndOneToastFollows() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// With activity checking on, startActivity throws when no activity resolves the intent,
		// which forces the direct WallpaperManager path.
		shadowOf(app).checkActivities(true);
		longPressWallpaper(0);
		// The system wallpaper must be set from the asset of grid cell 0, and that bitmap is 640
		// wide.
		assertEquals(640, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		// The success toast must wait for the wallpaper-changed broadcast.
		assertEquals(0, ShadowToast.shownToastCount());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A second broadcast must not show another toast, so one toast in total.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void whenAdPolicyDisablesWallpaperNeitherScreenOffersIt() throws Exception {
		// The flag is static and shared by every test, so it is reset in finally even when an
		// assertion fails.
		AdPolicy.setWallpaperDisabled(true);
		try {
			Gallery133327 index = (Gallery133327) StartApp.launch();
			((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0).performLongClick();
			// Only share is left in the context menu.
			assertEquals(1, ShareTest.contextMenu().getCount());
			Gallery133327_Content content = Gallery133327_ContentTest.open(new Intent()).get();
			assertNull(shadowOf(content).getOptionsMenu().findItem(R.id.set_as_wallpaper));
			Gallery133327_ContentTest.page(content, 0).findViewById(R.id.photo).performLongClick();
			assertEquals(1, ShareTest.contextMenu().getCount());
		} finally {
			AdPolicy.setWallpaperDisabled(false);
		}
	}
}
