/*
 * Converts dp to whole pixels by display density; at density 2.0, 1.5 dp gives Math.round(3.0),
 * which is 3 px.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;

final class DimensionUtils {
	/**
	 * Pixels for a length in dp on this display, rounded to the nearest pixel.
	 */
	static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
