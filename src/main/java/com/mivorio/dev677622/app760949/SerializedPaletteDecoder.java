/*
 * Reads a Java-serialized SerializablePalette from the stream, in the form
 * SerializedPaletteEncoder writes, and returns the rebuilt Palette wrapped for Glide.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
	private static Resource<Palette> readPalette(InputStream source) throws IOException {
		try {
			ObjectInputStream ois = new ObjectInputStream(source);
			SerializablePalette serializablePalette = (SerializablePalette) ois.readObject();
			return new SimpleResource<Palette>(serializablePalette.palette);
		} catch (Exception ex) {
			throw new IOException("Cannot read palette", ex);
		}
	}

	@Override
	public String getId() {
		return SerializedPaletteDecoder.class.getSimpleName();
	}

	@Override
	public Resource decode(Object source, int width, int height) throws IOException {
		// Any source that is not an InputStream fails this cast.
		return readPalette((InputStream) source);
	}

}
