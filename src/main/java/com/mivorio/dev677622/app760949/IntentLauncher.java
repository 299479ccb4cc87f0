/*
 * Runs StartActivityRunnable at once on the calling thread rather than posting it.
 */
package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's own screens from another screen.
 */
final class IntentLauncher {
	static void start(Activity activity, Intent intent) {
		new StartActivityRunnable(activity, intent).run();
	}
}
