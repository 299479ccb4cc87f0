/*
 * Makes a Palette serializable by writing its swatches and the keys of its targets. On reading, it
 * rebuilds the palette from those swatches, with the same targets looked up in a static key table.
 * The table covers the six standard Palette targets and the eight in PaletteTargets, each keyed by
 * a string built from all of the target's settings.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

	/**
	 * Two targets with identical settings produce the same key, and the later put replaces the
	 * earlier one. Either way, the lookup still yields a target with those settings.
	 */
	private static final Map<String, Target> paletteKeys = new HashMap<String, Target>();

	static {
		paletteKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
		paletteKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
		paletteKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
		paletteKeys.put(swatchKey(Target.MUTED), Target.MUTED);
		paletteKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
		paletteKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
		paletteKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
		paletteKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
		paletteKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
		paletteKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
		paletteKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
		paletteKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
		paletteKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
		paletteKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
	}

	private static String swatchKey(Target swatch) {
		StringBuilder sb = new StringBuilder();
		// Key layout: the exclusive flag, then the population and lightness weights, the minimum,
		// target and maximum lightness, the saturation weight, and the minimum, target and maximum
		// saturation, all joined by underscores.
		sb.append(swatch.isExclusive());
		sb.append("_" + swatch.getPopulationWeight());
		sb.append("_" + swatch.getLightnessWeight());
		sb.append("_" + swatch.getMinimumLightness());
		sb.append("_" + swatch.getTargetLightness());
		sb.append("_" + swatch.getMaximumLightness());
		sb.append("_" + swatch.getSaturationWeight());
		sb.append("_" + swatch.getMinimumSaturation());
		sb.append("_" + swatch.getTargetSaturation());
		sb.append("_" + swatch.getMaximumSaturation());
		return sb.toString();
	}

	/**
	 * The palette itself is not Serializable, so writeObject and readObject store it: its swatches,
	 * then its targets by their paletteKeys keys.
	 */
	transient Palette palette;

	public SerializablePalette(Palette palette) {
		this.palette = palette;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		List<Palette.Swatch> swatches = palette.getSwatches();
		// Stream layout: the swatch count, then one rgb and population int pair per swatch, then
		// the target count and one UTF key per target. readObject must read in exactly this order.
		out.writeInt(swatches.size());
		for (Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (Target target : targets) {
			out.writeUTF(swatchKey(target));
		}
	}

	/**
	 * Generating again from the same swatches and targets, in the same order, chooses the same
	 * swatch for each target.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
		for (int count = in.readInt(); count > 0; count--) {
			// Java evaluates the two readInt calls left to right, so rgb is read before
			// population, matching the write order.
			swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
		}
		Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
		for (int count = in.readInt(); count > 0; count--) {
			builder.addTarget(paletteKeys.get(in.readUTF()));
		}
		palette = builder.generate();
	}
}
