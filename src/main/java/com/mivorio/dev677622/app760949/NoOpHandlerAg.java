/*
 * Subclass of NoOpHandlerBase that does nothing: it reports itself disabled and has resource id 0,
 * and both bindView and attachTo return false.
 */
package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerAg extends NoOpHandlerBase {
	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected int getResourceId() {
		// 0 is never a valid Android resource id.
		return 0;
	}

	@Override
	protected boolean bindView(Activity activity, View actionSettings) {
		return false;
	}

	@Override
	public boolean attachTo(Activity activity, ViewGroup parent, int position) {
		return false;
	}
}
