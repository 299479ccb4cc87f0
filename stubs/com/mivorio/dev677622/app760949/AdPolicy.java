package com.mivorio.dev677622.app760949;

/**
 * Stand-in for the ad service's policy: the wallpaper action is allowed unless a test's own call
 * disables it.
 */
final class AdPolicy {
	private static boolean wallpaperDisabled;

	static boolean isWallpaperDisabled() {
		return wallpaperDisabled;
	}

	static void setWallpaperDisabled(boolean disabled) {
		wallpaperDisabled = disabled;
	}
}
