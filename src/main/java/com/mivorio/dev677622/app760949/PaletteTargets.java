/*
 * Every target covers a lightness band 0.25 wide, centred on its value. Vibrant targets need a
 * saturation of at least 0.35 and aim for 1.0. Muted targets cap saturation at 0.4 and aim for
 * 0.3.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Target;

/**
 * The eight targets that palettes are generated with: vibrant and muted colours in four lightness
 * bands each, so that no two targets share their fields or their SerializablePalette key.
 */
final class PaletteTargets {
	static final Target FIRST = vibrant(0.125f);
	static final Target SECOND = vibrant(0.375f);
	static final Target THIRD = vibrant(0.625f);
	static final Target FOURTH = vibrant(0.875f);
	static final Target FIFTH = muted(0.125f);
	static final Target SIXTH = muted(0.375f);
	static final Target SEVENTH = muted(0.625f);
	static final Target EIGHTH = muted(0.875f);

	private static Target vibrant(float lightness) {
		return band(lightness).setMinimumSaturation(0.35f).setTargetSaturation(1.0f).build();
	}

	private static Target muted(float lightness) {
		return band(lightness).setTargetSaturation(0.3f).setMaximumSaturation(0.4f).build();
	}

	private static Target.Builder band(float lightness) {
		// For 0.375 the band runs from 0.25 to 0.5, so neighbouring bands meet only at an edge
		// value. Together the four bands cover lightness from 0 to 1.
		return new Target.Builder().setMinimumLightness(lightness - 0.125f).setTargetLightness(lightness)
				.setMaximumLightness(lightness + 0.125f);
	}
}
