package com.mivorio.dev677622.app760949;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

	/**
	 * Writes the palette as one serialized SerializablePalette. The flush pushes the bytes to os,
	 * which is left open. Returns false on an IOException.
	 */
	private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		SerializablePalette serializablePalette = new SerializablePalette(data.get());
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(serializablePalette);
			oos.flush();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override
	public String getId() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		return writePalette(data, os);
	}

}
