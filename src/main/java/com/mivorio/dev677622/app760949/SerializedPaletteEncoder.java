/*
 * Wraps the palette in SerializablePalette and writes it with Java serialization for
 * SerializedPaletteDecoder to read back. A write failure returns false.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {

	private static boolean writePalette(Resource<Palette> data, OutputStream os) {
		SerializablePalette serializablePalette = new SerializablePalette(data.get());
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(serializablePalette);
			// ObjectOutputStream buffers its data, so flush pushes it through to os. The stream is
			// not closed, which leaves os with its owner.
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
	public boolean encode(Resource<Palette> data, OutputStream os) {
		return writePalette(data, os);
	}

}
