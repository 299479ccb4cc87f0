/*
 * Wraps one startActivity call for a stored context and intent, so it can be passed anywhere a
 * Runnable is accepted.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

	private final Context context;
	private final Intent intent;

	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override public void run() {
		context.startActivity(intent);
	}
}
