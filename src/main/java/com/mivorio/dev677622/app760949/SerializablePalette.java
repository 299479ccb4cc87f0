package com.mivorio.dev677622.app760949;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

	/**
	 * Maps a key built from each target's fields to the target: six library targets and the eight
	 * PaletteTargets. Targets with identical fields share a key, and the later put wins.
	 */
	private static final Map<String, android.support.v7.d.c> paletteKeys = new HashMap<String, android.support.v7.d.c>();

	static {
		paletteKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
		paletteKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
		paletteKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
		paletteKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
		paletteKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
		paletteKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
		paletteKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		paletteKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		paletteKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		paletteKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		paletteKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		paletteKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		paletteKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		paletteKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	/**
	 * Fields are joined with "_" in a fixed order. Changing the order or the fields changes every
	 * key.
	 */
	private static String swatchKey(android.support.v7.d.c swatch) {
		StringBuilder sb = new StringBuilder();
		sb.append(swatch.j);
		sb.append("_" + swatch.i[2]);
		sb.append("_" + swatch.i[1]);
		sb.append("_" + swatch.h[0]);
		sb.append("_" + swatch.h[1]);
		sb.append("_" + swatch.h[2]);
		sb.append("_" + swatch.i[0]);
		sb.append("_" + swatch.g[0]);
		sb.append("_" + swatch.g[1]);
		sb.append("_" + swatch.g[2]);
		return sb.toString();
	}

	/**
	 * Serialized along with the wrapper, so the palette must itself be serializable for writes to
	 * succeed.
	 */
	android.support.v7.d.b palette;

	public SerializablePalette(android.support.v7.d.b palette) {
		this.palette = palette;
	}
}
