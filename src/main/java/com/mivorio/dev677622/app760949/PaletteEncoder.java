/*
 * Writes a single 0 byte, then lets the wrapped encoder write the palette. This lets
 * PaletteStreamDecoder tell a stored palette apart from raw image bytes.
 */
package com.mivorio.dev677622.app760949;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {

	private final ResourceEncoder<Palette> paletteEncoder;

	public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public String getId() {
		return PaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean encode(Resource<Palette> data, OutputStream os) {
		try {
			os.write(0);
			return paletteEncoder.encode(data, os);
		} catch (IOException ex) {
			// A failure while writing the marker byte returns false instead of throwing, and the
			// wrapped encoder is then not called.
			return false;
		}
	}

}
