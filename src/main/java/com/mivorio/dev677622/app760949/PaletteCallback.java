package com.mivorio.dev677622.app760949;

public interface PaletteCallback {
	/**
	 * Notified with a palette, for example by PaletteTarget when a load completes.
	 */
	void onPaletteReady(android.support.v7.graphics.Palette palette);
}
