package com.mivorio.dev677622.app760949;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

	/**
	 * Writes the palette as one serialized SerializablePalette. The flush pushes the bytes to os,
	 * which is left open. Returns false on an IOException.
	 */
	private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		SerializablePalette serializablePalette = new SerializablePalette(data.a());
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
	public String a() {
		return SerializedPaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		return writePalette(data, os);
	}

}
