/*
 * Resolves the launcher activity through the package manager and builds it with Robolectric, so
 * the tests start from whatever screen the manifest names; ShareTest and WallpaperTest reuse
 * launch.
 */
package com.mivorio.dev677622.app760949;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric from the manifest's launcher intent (MAIN/LAUNCHER) and prints
 * what the started screen shows: the README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Starts the activity that the launcher intent names, and lets its first layout run. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage returns null if no activity has the MAIN/LAUNCHER filter, and
		// the next line then throws.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen =
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start, resume and visible.
		Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
		// Idling runs the posted layout passes, so callers can index the RecyclerView's children
		// right away.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		// getChildCount counts only the cells that are laid out, not every item in the adapter.
		System.out.println("Started " + activity.getClass().getSimpleName() + ", title \""
				+ activity.getTitle() + "\", " + grid.getChildCount() + " thumbnail cells");
	}
}
