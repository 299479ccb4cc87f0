/*
 * Receives the Palette that PaletteTarget hands over when a load completes.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
	void onPaletteReady(Palette palette);
}
