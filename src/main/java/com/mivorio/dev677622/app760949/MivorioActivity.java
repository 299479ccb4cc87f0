/*
 * Subclasses supply the title, layout and flags through abstract hooks. onCreate only sets the
 * theme, so a subclass must still call initActivity after super.onCreate for any content to
 * appear. The theme is chosen per screen, with detail screens getting their own style.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens. Each screen calls initActivity after super.onCreate; the options
 * menu carries About, and options items go through ActivityHelper first.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Tells whether a named feature is on for a screen; "none" names no feature, which is off.
	 */
	public static class FeatureGate {
		public boolean isEnabled(Context context, String feature) {
			// Every feature other than exactly "none" is on; a null feature is on too, because
			// equals is called on the literal.
			return !"none".equals(feature);
		}
	}

	public abstract String[] getActivityClasses();

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract boolean isFeatureEnabled();

	protected abstract void setContentLayout();

	protected boolean isRootActivity() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Public, as ContextThemeWrapper declares it.
	 */
	public int getThemeResId() {
		// Detail screens get the detail style and every other screen gets AppTheme.
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which sets up the window using the theme in effect at
		// that moment.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets the content, the title and, unless this is the root screen, the up arrow.
	 */
	protected void initActivity() {
		setContentLayout();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Only the root screen goes without the up arrow; a screen with no action bar skips
			// this step.
			actionBar.setDisplayHomeAsUpEnabled(!isRootActivity());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper gets the item first, and only an item it leaves unhandled reaches the
		// framework's default handling.
		return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}
}
