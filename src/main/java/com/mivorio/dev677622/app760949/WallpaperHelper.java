/*
 * Static checks for the wallpaper picker and a way to launch it. hasWallpaperPicker reads the
 * package manager through MivorioApplication.getInstance, so it needs the Application to have been
 * created.
 */
package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.content.Intent;

/**
 * Chooses how a photo becomes the wallpaper: through a "set as" chooser, or the system's
 * wallpaper picker when nothing handles that chooser.
 */
final class WallpaperHelper {
	/**
	 * ACTION_ATTACH_DATA, which the chooser offers, exists on every supported API level.
	 */
	static boolean canUseChooser() {
		return true;
	}

	static boolean hasWallpaperPicker() {
		MivorioApplication app = MivorioApplication.getInstance();
		// resolveActivity gives null when no installed activity handles ACTION_SET_WALLPAPER.
		return pickerIntent().resolveActivity(app.getPackageManager()) != null;
	}

	static void openWallpaperPicker(Activity activity) {
		// There is no resolve check here; startActivity throws ActivityNotFoundException when
		// nothing handles the intent.
		activity.startActivity(pickerIntent());
	}

	private static Intent pickerIntent() {
		return new Intent(Intent.ACTION_SET_WALLPAPER);
	}
}
