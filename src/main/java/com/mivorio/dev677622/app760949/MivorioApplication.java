/*
 * Stores itself in a static field during onCreate, so getInstance returns null until the
 * Application has been created.
 */
package com.mivorio.dev677622.app760949;

import android.app.Application;

/**
 * The app's Application; code without a Context of its own reads resources through getInstance.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
