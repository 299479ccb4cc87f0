/*
 * Static handlers that each return true, so the calling screen reports the item as consumed.
 */
package com.mivorio.dev677622.app760949;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The actions of the options items that every screen has.
 */
final class MenuActions {
	/**
	 * Goes up by finishing the screen, which returns to the one that started it.
	 */
	static boolean handleHome(AppCompatActivity activity) {
		activity.finish();
		return true;
	}

	/**
	 * Shows the app's name and version.
	 */
	static boolean handleAbout(AppCompatActivity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package falls back to an empty version string, so the dialog still shows.
			version = "";
		}
		// The title is the application label; the version is formatted into the about_version
		// string.
		new AlertDialog.Builder(activity)
				.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		return true;
	}
}
