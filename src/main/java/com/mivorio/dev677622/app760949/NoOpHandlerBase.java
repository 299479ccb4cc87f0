/*
 * Declares four abstract hooks and holds no state of its own; attachTo takes the screen, a parent
 * view group and a position.
 */
package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler that binds its settings view and attaches to a screen while it is enabled.
 */
public abstract class NoOpHandlerBase {
	protected abstract boolean isEnabled();

	protected abstract int getResourceId();

	protected abstract boolean bindView(Activity activity, View actionSettings);

	public abstract boolean attachTo(Activity activity, ViewGroup parent, int position);
}
