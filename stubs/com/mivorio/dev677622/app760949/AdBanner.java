package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service's banner: there is no ad network here, so the ad area stays empty.
 */
final class AdBanner {
	static void show(Activity activity, LinearLayout adLayout) {
	}

	static void load(Activity activity, LinearLayout adLayout, AdConfig.AdPlacement placement) {
	}

	static void onInterstitialDone() {
	}
}
