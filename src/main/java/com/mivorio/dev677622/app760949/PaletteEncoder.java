package com.mivorio.dev677622.app760949;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

	private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public String getId() {
		return PaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
		try {
			// The leading 0 byte lets PaletteStreamDecoder tell a stored palette from image data,
			// so it must come first.
			os.write(0);
			return paletteEncoder.encode(data, os);
		} catch (IOException ex) {
			// A write failure is reported as false and is not thrown.
			return false;
		}
	}

}
